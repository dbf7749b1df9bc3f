/*
 * Connects the activity's location request manager to a GeolocationCallback. requestLocation
 * registers this object as a one-shot listener, and the location that arrives is either turned
 * into a Geolocation or reported as unavailable.
 */
package com.norbevia.android.modules.search.result.presenter.controller;

import android.location.Location;

import com.norbevia.android.modules.common.location.LocationCallback;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

public class GeolocationRequester implements LocationCallback {

    private GeolocationCallback callback;
    private HcomBaseActivity activity;

    public GeolocationRequester(HcomBaseActivity activity, GeolocationCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    public void requestLocation() {
        // Each lookup needs its own call, and the activity must already be attached to a location
        // request manager.
        activity.getLocationRequestManager().addOneShotListener(this);
    }

    @Override
    public void onLocationFound(final Location newLocation) {
        // A null location is reported as unavailable rather than passed on.
        if (newLocation != null) {
            // Only latitude and longitude are kept. The callback must be non-null.
            Geolocation geolocation = new Geolocation(newLocation.getLatitude(), newLocation.getLongitude());
            callback.onLocationResolved(geolocation);
        } else {
            callback.onLocationUnavailable();
        }

    }
}
