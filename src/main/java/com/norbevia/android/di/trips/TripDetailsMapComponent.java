/*
 * Declares injection for a TripDetailsMapActivity; Factory2.create() builds a new
 * DaggerTripDetailsMapComponent from the holder's app component on every call.
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.modules.trips.details.map.TripDetailsMapActivity;

public interface TripDetailsMapComponent {
    void inject(TripDetailsMapActivity tripDetailsMapActivity);

    final class Factory2 {
        public static TripDetailsMapComponent create() {
            return DaggerTripDetailsMapComponent.builder()
                    .appComponent(AppComponent2.AppComponentHolder.getInstance())
                    .build();
        }
    }
}
