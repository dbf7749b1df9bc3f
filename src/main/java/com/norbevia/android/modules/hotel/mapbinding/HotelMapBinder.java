package com.norbevia.android.modules.hotel.mapbinding;

import android.view.View;

import com.norbevia.android.modules.common.location.map.EmbeddedMapHelper;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.hotel.map.HotelMapHolder;

/**
 * Utility class to bind hotel coordinates to embedded map.
 */
public final class HotelMapBinder {

    /**
     * mapHolder must not be null, but geolocation may be. A pin is placed only when both latitude
     * and longitude are present.
     */
    public static void bindMap(HotelMapHolder mapHolder, Geolocation geolocation) {
        if (geolocation != null && geolocation.getLat() != null && geolocation.getLng() != null) {
            // coordinates are ready to be bound to the map
            EmbeddedMapHelper.addHotelPin(mapHolder.getMapWebView(), geolocation);
        } else {
            // missing coordinates, map can't be bound, hide it
            mapHolder.getMapWebView().setVisibility(View.GONE);
        }
    }
}
