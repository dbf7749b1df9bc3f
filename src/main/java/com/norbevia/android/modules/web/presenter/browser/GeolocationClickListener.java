/*
 * Turns the user's answer to a geolocation prompt into the WebView permission callback: the
 * positive button grants location access to the stored origin, and any other button denies it.
 */
package com.norbevia.android.modules.web.presenter.browser;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

/**
 * OnClickListener implementation for the geolocation request.
 */
public class GeolocationClickListener implements DialogInterface.OnClickListener {

    private final GeolocationPermissions.Callback callback;
    private final String origin;

    /**
     * Constructor.
     * @param origin origin
     * @param callback callback
     */
    public GeolocationClickListener(String origin, GeolocationPermissions.Callback callback) {
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean allow = which == DialogInterface.BUTTON_POSITIVE;
        // The false third argument means the decision is not retained, so the origin is asked
        // again next time.
        callback.invoke(origin, allow, false);
    }
}
