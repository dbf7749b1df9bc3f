package com.norbevia.android.util;

import android.content.Context;
import android.location.LocationManager;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;

import java.util.List;

public final class GeoUtils {

    public enum DistanceUnit {
        /**
         * Mean earth radius, in the unit's own measure.
         */
        MILES(3960),
        KILOMETERS(6371);

        private final int radius;

        private DistanceUnit(int radius) {
            this.radius = radius;
        }

        public int getRadius() {
            return radius;
        }
    }

    /**
     * Returns the distance between two geolocations along a arc starting from one towards the other. This code uses the
     * Haversine formula.
     */
    public static double distanceBetween(Geolocation from, Geolocation to, DistanceUnit unit) {
        int earthRadius = unit.getRadius();
        double latDiff = Math.toRadians(to.getLat() - from.getLat());
        double lngDiff = Math.toRadians(to.getLng() - from.getLng());

        double a = Math.pow(Math.sin(latDiff / 2), 2) +
                        Math.cos(Math.toRadians(from.getLat())) *
                                        Math.cos(Math.toRadians(to.getLat())) *
                                        Math.pow(Math.sin(lngDiff / 2), 2);

        // The clamp keeps rounding from pushing sqrt(a) above 1, where asin would return NaN.
        double c = 2 * Math.asin(Math.min(1, Math.sqrt(a)));

        // Example: points one degree of latitude apart give c ≈ 0.01745, about 111 km or 69 miles.
        return earthRadius * c;
    }

    /**
     * Returns true if "gps" is on the list of the enabled location providers.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // Only enabled providers are listed. Returns false when no LocationManager is
            // available.
            List<String> providers = locationManager.getProviders(true);
            return providers.contains(LocationManager.GPS_PROVIDER);
        } else {
            return false;
        }
    }

}
