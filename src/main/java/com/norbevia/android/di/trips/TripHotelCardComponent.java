/*
 * Declares injection for a TripHotelCardFragment; Factory2.create() builds it on the trip-details
 * component most recently made by TripDetailsComponent.Instances.create().
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.modules.trips.details.cards.hotel.TripHotelCardFragment;

public interface TripHotelCardComponent {
    void inject(TripHotelCardFragment fragment);

    final class Factory2 {
        public static TripHotelCardComponent create() {
            return DaggerTripHotelCardComponent.builder()
                    .tripDetailsComponent(TripDetailsComponent.Instances.get())
                    .build();
        }
    }
}
