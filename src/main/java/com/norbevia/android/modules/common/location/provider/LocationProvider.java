package com.norbevia.android.modules.common.location.provider;

import android.app.Activity;
import android.location.Location;

import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.location.LocationCallback;

/**
 * Base for one-shot lookups. Success and failure both notify the listener once, then stop the
 * provider.
 */
public abstract class LocationProvider {

    private final Activity activity;
    private final LocationCallback listener;

    public LocationProvider(final Activity activity, final LocationCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Activates the provider.
     *
     * @throws SecurityException If the security context doesn't allow to use the underlying location manager.
     */
    public abstract void start() throws SecurityException;

    /**
     * Deactivates the provider.
     */
    public abstract void stop();

    /**
     * Requests the provider to notify the listener that device location cannot be resolved.
     */
    protected void onFailure() {
        // A null location tells the callback that no location could be found. The listener is
        // optional.
        if (listener != null) {
            listener.onLocationFound(null);
        }
        this.stop();
    }

    /**
     * Delivers the device location and saves it for further use.
     *
     * @param location The location to provide.
     */
    protected void deliverLocation(final Location location) {
        // The location is stored on the application before the listener runs, and is stored even
        // when there is no listener.
        HotelsAndroidApplication.getInstance().setLocation(location);

        if (listener != null) {
            listener.onLocationFound(location);
        }
        this.stop();
    }

    /**
     * Gets the activity related with this location provider.
     *
     * @return The activity.
     */
    public Activity getActivity() {
        return activity;
    }
}
