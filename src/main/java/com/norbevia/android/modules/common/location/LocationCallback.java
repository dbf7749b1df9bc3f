package com.norbevia.android.modules.common.location;

import android.location.Location;

/**
 * Null is passed on failure, on timeout and when no provider is enabled, so implementations must
 * handle it.
 */
public interface LocationCallback {
    /**
     * Called with the result of the location finding.
     * @param location newfound location, null = failed
     */
    void onLocationFound(Location location);
}
