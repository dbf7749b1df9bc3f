/*
 * Receives the locations once they are final, whether updated or unchanged.
 */
package com.norbevia.android.button.location;

public interface LocationCallback {

    void onLocationReady(ButtonLocations buttonLocations);

}
