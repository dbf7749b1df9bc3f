/*
 * Collects each hotel's latitude and longitude, in list order, into an array and passes it with
 * the holder's map view to EmbeddedMapHelper.computeBounds, returning that pair. An empty list
 * gives an empty array. Coordinates are copied as they are, with no null check here.
 */
package com.norbevia.android.modules.search.result.presenter.map.webbased.helper;

import android.util.Pair;

import com.norbevia.android.modules.common.location.map.EmbeddedMapHelper;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.view.map.ShortlistCardHost;

import java.util.List;

public final class HotelPinBounds {

    public static Pair<Geolocation, Geolocation> computeHotelBounds(ShortlistCardHost mapHolder, List<Hotel> hotels) {
        Geolocation[] geolocationArray = new Geolocation[hotels.size()];
        for (int i = 0; i < hotels.size(); i++) {
            Hotel hotel = hotels.get(i);
            geolocationArray[i] = new Geolocation(hotel.getLat(), hotel.getLon());
        }
        return EmbeddedMapHelper.computeBounds(mapHolder.getMapView(), geolocationArray);
    }
}
