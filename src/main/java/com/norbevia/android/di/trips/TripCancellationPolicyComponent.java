/*
 * Factory2 builds a new cancellation-policy component per call, with the trip details component
 * from TripDetailsComponent.Instances as its parent rather than AppComponent2; a null there fails
 * in setAppComponent.
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.TripCancellationPolicyFragment;

public interface TripCancellationPolicyComponent {
    void inject(TripCancellationPolicyFragment fragment);

    final class Factory2 {
        public static TripCancellationPolicyComponent create() {
            return TripCancellationPolicyComponentImpl.builder()
                    .setAppComponent(TripDetailsComponent.Instances.get())
                    .build();
        }
    }
}
