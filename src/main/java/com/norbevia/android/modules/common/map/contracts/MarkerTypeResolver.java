/*
 * Picks a hotel's search-results marker type from two flags: saved state and availability. The
 * saved check comes first, so a saved, unavailable hotel gets SRP_HOTEL_SAVED_UNAVAILABLE, never
 * plain SRP_HOTEL_UNAVAILABLE.
 */
package com.norbevia.android.modules.common.map.contracts;

import com.norbevia.android.modules.search.model.Hotel;

public class MarkerTypeResolver {
    public MarkerType resolve(Hotel hotel) {

        MarkerType type = MarkerType.SRP_HOTEL;

        if (hotel.getSavedState() == Hotel.ShortlistSavedState.SAVED) {
            type = resolveSaved(hotel);
        } else if (hotel.isUnavailable()) {
            type = MarkerType.SRP_HOTEL_UNAVAILABLE;
        }

        return type;
    }

    private MarkerType resolveSaved(Hotel hotel) {
        MarkerType type = MarkerType.SRP_HOTEL_SAVED;
        return hotel.isUnavailable() ? MarkerType.SRP_HOTEL_SAVED_UNAVAILABLE : type;
    }
}
