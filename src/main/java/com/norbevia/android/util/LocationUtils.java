package com.norbevia.android.util;

import android.content.Context;
import android.location.LocationManager;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;

/**
 * The user's consent to location use (stored preference) and the device's location providers.
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * @return true once the user has agreed to location use; false until then
     */
    public static boolean isLocationUsageAllowed() {
        return AppPreferences.getInstance().getBoolean(PreferenceKey.LOCATION_USAGE_ALLOWED, AppContextHolder.getApplication(), false);
    }

    public static void setLocationUsageAllowed(boolean allowed) {
        AppPreferences.getInstance().putBoolean(PreferenceKey.LOCATION_USAGE_ALLOWED, allowed, AppContextHolder.getApplication());
    }

    /**
     * @return true when the GPS or the network location provider is switched on
     */
    public static boolean isLocationProviderEnabled() {
        LocationManager locationManager = (LocationManager) AppContextHolder.getApplication().getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
