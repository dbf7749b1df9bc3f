/*
 * Tries to refresh the user location in a ButtonLocations with a device fix before handing it on.
 * Each fetchLocation call starts a new task that registers with the activity's location request
 * manager and arms a 10-second timeout. Whichever comes first, the fix or the timeout, delivers
 * the locations to the callback. Without fine-location permission, they are delivered at once and
 * unchanged.
 */
package com.norbevia.android.button.location;

import android.location.Location;
import android.os.Handler;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

import thirdparty.permissions.PermissionUtils;

public class LocationFetcher {

    private final HcomBaseActivity activity;

    public LocationFetcher(final HcomBaseActivity activity) {
        this.activity = activity;
    }

    public void fetchLocation(final ButtonLocations locations, final LocationCallback callback) {
        new LocationFetchTask(locations, callback).start();
    }

    private final class LocationFetchTask implements com.norbevia.android.modules.common.location.LocationCallback {

        private final ButtonLocations locations;
        private final LocationCallback callback;

        private final Handler handler;
        private Runnable timeoutRunnable;
        /**
         * Set by the timeout so that a late fix cannot report the locations a second time.
         */
        private boolean timedOut;

        private LocationFetchTask(final ButtonLocations locations, final LocationCallback callback) {
            this.locations = locations;
            this.callback = callback;
            // A Handler created here binds to the calling thread's Looper, so fetchLocation must
            // run on a thread that has one, and the timeout fires on that thread.
            this.handler = new Handler();
        }

        private void start() {
            if (PermissionUtils.hasSelfPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                activity.getLocationRequestManager().addListener(this, false);
                // Fall back to the given locations if no location arrives within 10 seconds
                timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        timedOut = true;
                        callback.onLocationReady(locations);
                    }
                };
                handler.postDelayed(timeoutRunnable, 10000);
            } else {
                callback.onLocationReady(locations);
            }

        }

        @Override
        public void onLocationFound(final Location location) {
            // The fallback has already reported these locations.
            if (timedOut) {
                return;
            }
            // A null fix still ends the wait, and the locations keep their previous user position.
            if (location != null) {
                locations.setUserLocation(location.getLatitude(), location.getLongitude());
            }
            cancelTimeout();
            callback.onLocationReady(locations);
        }

        private void cancelTimeout() {
            this.handler.removeCallbacks(timeoutRunnable);
        }

    }
}
