package com.norbevia.android.modules.common.googleapi;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.presenter.homepage.HomePageBaseActivity;

public final class PlayServicesChecker {

    /**
     * Null means "not yet checked". After the first call the result is cached for the process, so
     * later installs or updates are not seen.
     */
    private static Boolean playServicesAvailable;

    public static Boolean isPlayServicesAvailable(Context context) {
        if (playServicesAvailable == null) {
            // The config switch is checked first, so when Play Services are disabled in config the
            // device status is never queried.
            playServicesAvailable = AppConfig.getBoolean(ConfigKey.GOOGLE_PLAY_SERVICES_ENABLED)
                    && getPlayServicesStatus(context) == ConnectionResult.SUCCESS;
        }
        return playServicesAvailable;
    }
    /**
     * Returns whether Google Play Services may be used. When a service update is required,
     * this holds everywhere except on the home page.
     *
     * @param context - the context needed to evaluate the Google Play service availability
     */
    public static boolean shouldUseLowBandwidth(Context context) {
        // Called first so the cache is filled even when the update branch decides the result.
        boolean playServicesAvailable = isPlayServicesAvailable(context);
        // If an update is required, this returns true everywhere except on home page activities.
        // Otherwise it returns the cached availability.
        return isServiceUpdateRequired(context) ? !(context instanceof HomePageBaseActivity) : playServicesAvailable;
    }

    private static boolean isServiceUpdateRequired(Context context) {
        // Queried fresh each time, unlike the cached availability.
        return getPlayServicesStatus(context) == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
    }

    private static int getPlayServicesStatus(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
