/*
 * Declares injection for a TripsGuestReviewFragment; Factory2.create() builds it on the
 * trip-details component most recently made by TripDetailsComponent.Instances.create().
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.modules.common.card.TripsGuestReviewFragment;

public interface TripsGuestReviewComponent {
    void inject(TripsGuestReviewFragment tripsGuestReviewFragment);

    final class Factory2 {
        public static TripsGuestReviewComponent create() {
            return DaggerTripsGuestReviewComponent.builder()
                    .tripDetailsComponent(TripDetailsComponent.Instances.get())
                    .build();
        }
    }
}
