/*
 * Declares injection for a TripsAboutHotelFragment; Factory2.create() builds it on the
 * trip-details component last made by TripDetailsComponent.Instances.create().
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.modules.common.card.TripsAboutHotelFragment;

public interface TripsAboutHotelComponent {
    void inject(TripsAboutHotelFragment tripsAboutHotelFragment);

    final class Factory2 {
        public static TripsAboutHotelComponent create() {
            return DaggerTripsAboutHotelComponent.builder()
                    .tripDetailsComponent(TripDetailsComponent.Instances.get())
                    .build();
        }
    }
}
