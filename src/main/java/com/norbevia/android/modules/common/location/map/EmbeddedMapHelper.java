/*
 * Static helpers that drive an EmbeddedMapView: centering and zooming, fitting bounds around
 * locations, computing a center for a list of hotels, and drawing or selecting pins. Each pin is a
 * model object serialized to JSON with JacksonAdapter and passed to renderPins, so the view
 * receives its pin data as a JSON string.
 */
package com.norbevia.android.modules.common.location.map;

import android.util.Pair;

import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.web.embeddedmap.model.HotelPin;
import com.norbevia.android.modules.web.embeddedmap.model.HotelPinImageSource;
import com.norbevia.android.modules.web.embeddedmap.model.Pin;
import com.norbevia.android.modules.web.embeddedmap.presenter.EmbeddedMapView;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public final class EmbeddedMapHelper {

    public static void centerOnLocation(EmbeddedMapView mapView, Geolocation location) {
        mapView.centerOn(location);
        // The fixed zoom 17 is applied after centering.
        mapView.zoomTo(17);
    }

    /**
     * Builds the bounding box of every location that has both coordinates, applies it to the view
     * and returns it as (minimum corner, maximum corner). Example: (10, 20) and (12, 18) give (10,
     * 18) and (12, 20). Locations missing a latitude or longitude are skipped; if none remain, the
     * pair stays (90, 180) and (-90, -180).
     */
    public static Pair<Geolocation, Geolocation> computeBounds(EmbeddedMapView mapView, Geolocation... locations) {
        // Extremes start inverted, so the first usable location replaces all four.
        double minLat = 90.0;
        double maxLat = -90.0;
        double minLng = 180.0;
        double maxLng = -180.0;

        for (Geolocation location : locations) {
            if (location.getLat() != null && location.getLng() != null) {
                maxLat = Math.max(maxLat, location.getLat());
                minLng = Math.min(minLng, location.getLng());

                minLat = Math.min(minLat, location.getLat());
                maxLng = Math.max(maxLng, location.getLng());
            }
        }

        Pair<Geolocation, Geolocation> bounds = new Pair<Geolocation, Geolocation>(new Geolocation(minLat, minLng),
                new Geolocation(maxLat, maxLng));

        mapView.setBounds(bounds.first, bounds.second);
        return bounds;
    }

    public static void addHotelPin(EmbeddedMapView mapView, Geolocation location) {
        // Pins drawn here use the PDP image source.
        String json = new JacksonAdapter().serialize(new HotelPin(location.getLat(), location.getLng(), HotelPinImageSource.PDP));
        mapView.renderPins(json);
    }

    /**
     * Draws the hotel's pin again, so that it shows whether the hotel is saved now.
     */
    public static void updateShortlistMarker(EmbeddedMapView mapView, Hotel hotel) {
        String json = new JacksonAdapter().serialize(new HotelPin(hotel, false));
        mapView.renderPins(json);
    }

    public static void addPin(EmbeddedMapView mapView, Geolocation location) {
        String json = new JacksonAdapter().serialize(new Pin(location.getLat(), location.getLng()));
        mapView.renderPins(json);
    }

    /**
     * Produces the same plain Pin JSON as addPin.
     */
    public static void addMarker(EmbeddedMapView mapView, Geolocation location) {
        String json = new JacksonAdapter().serialize(new Pin(location.getLat(), location.getLng()));
        mapView.renderPins(json);
    }


    /**
     * Returns the midpoint of the bounding box of hotels that have both coordinates, not the
     * average of their positions. Example: hotels at (10, 20), (11, 21) and (12, 24) give (11,
     * 22). A null or empty list, or one where no hotel has both coordinates, yields (0, 0).
     */
    public static Geolocation computeCenter(List<Hotel> hotels) {
        Geolocation minGeo = null;
        Geolocation maxGeo = null;
        Geolocation ret = new Geolocation(0.0, 0.0);

        if (ValueChecks.isNotEmptyCollection(hotels)) {
            for (Hotel hotel : hotels) {
                if (hotel.getLat() != null && hotel.getLon() != null) {
                    Double latitude = hotel.getLat();
                    Double longitude = hotel.getLon();
                    Geolocation geo = new Geolocation(latitude, longitude);
                    if (maxGeo == null) {
                        // The first usable hotel seeds the maximum; later hotels only widen it.
                        maxGeo = geo;
                    }
                    if (minGeo == null) {
                        // separate instance so the minimum is not overwritten by the maximum
                        minGeo = new Geolocation(latitude, longitude);
                    }
                    maxGeo.setLat(Math.max(maxGeo.getLat(), geo.getLat()));
                    maxGeo.setLng(Math.max(maxGeo.getLng(), geo.getLng()));
                    minGeo.setLat(Math.min(minGeo.getLat(), geo.getLat()));
                    minGeo.setLng(Math.min(minGeo.getLng(), geo.getLng()));
                }
            }

            if (maxGeo != null && minGeo != null) {
                Double latitude = (maxGeo.getLat() + minGeo.getLat()) / 2.0;
                Double longitude = (maxGeo.getLng() + minGeo.getLng()) / 2.0;
                ret = new Geolocation(latitude, longitude);
            }
        }

        return ret;
    }

    public static void selectHotel(EmbeddedMapView mapView, Hotel hotel) {
        // Passes the hotel id, whether the hotel is saved, and whether it is available, the last
        // being the inverse of isUnavailable.
        mapView.selectHotel(hotel.getHotelId(), Hotel.ShortlistSavedState.SAVED == hotel.getSavedState(), !hotel.isUnavailable());
    }

    public static void refreshMap(EmbeddedMapView mapView) {
        // Refreshing only clears the pins; nothing is redrawn here.
        mapView.clearPins();
    }
}
