/*
 * Declares injection for a TripHeroCardFragment; Factory2.create() builds it on the trip-details
 * component most recently made by TripDetailsComponent.Instances.create().
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.modules.trips.details.cards.hero.TripHeroCardFragment;

public interface TripHeroCardComponent {
    void inject(TripHeroCardFragment fragment);

    final class Factory2 {
        public static TripHeroCardComponent create() {
            return DaggerTripHeroCardComponent.builder()
                    .tripDetailsComponent(TripDetailsComponent.Instances.get())
                    .build();
        }
    }
}
