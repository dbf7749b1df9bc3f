/*
 * Chooses which LocationProvider implementation serves a caller, based on a Play Services
 * availability check for the given activity. Each call returns a new, unstarted provider; the
 * caller must call start and then receives the result through the callback.
 */
package com.norbevia.android.modules.common.location.provider.factory;

import android.app.Activity;

import com.norbevia.android.modules.common.location.LocationCallback;
import com.norbevia.android.modules.common.location.provider.LegacyLocationProvider;
import com.norbevia.android.modules.common.location.provider.LocationProvider;
import com.norbevia.android.modules.common.location.provider.PlayServicesLocationProvider;
import com.norbevia.android.modules.common.googleapi.PlayServicesChecker;

public final class LocationProviderFactory {

    public static LocationProvider create(final Activity activity, final LocationCallback callback) {

        // Play Services based provider when available, the platform location manager otherwise
        return PlayServicesChecker.isPlayServicesAvailable(activity) ? new PlayServicesLocationProvider(activity, callback) : new LegacyLocationProvider(activity, callback);
    }
}
