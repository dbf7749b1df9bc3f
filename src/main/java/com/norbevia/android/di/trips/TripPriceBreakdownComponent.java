/*
 * Declares injection for a TripPriceBreakdownFragment; Factory2.create() hands the latest
 * trip-details component to TripPriceBreakdownComponentImpl's builder via setAppComponent().
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.modules.trips.details.subpage.price_breakdown.TripPriceBreakdownFragment;

public interface TripPriceBreakdownComponent {
    void inject(TripPriceBreakdownFragment fragment);

    final class Factory2 {
        public static TripPriceBreakdownComponent create() {
            return TripPriceBreakdownComponentImpl.builder()
                    .setAppComponent(TripDetailsComponent.Instances.get())
                    .build();
        }
    }
}
