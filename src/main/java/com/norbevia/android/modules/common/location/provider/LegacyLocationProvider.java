/*
 * Resolves a single device location with the platform LocationManager. start picks the best
 * enabled provider for fine accuracy and registers this object for its updates on the main looper,
 * adding the network provider when it is enabled. The first fix goes to deliverLocation, and
 * failure paths call onFailure; both of these call stop, which removes the registrations.
 */
package com.norbevia.android.modules.common.location.provider;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.location.LocationCallback;
import com.norbevia.android.util.ValueChecks;

public class LegacyLocationProvider extends LocationProvider implements LocationListener {

    private static final String TAG = "LegacyLocationProvider";

    private LocationManager locationManager;

    public LegacyLocationProvider(final Activity activity, final LocationCallback listener) {
        super(activity, listener);
    }

    @Override
    public void start() throws SecurityException {
        // The manager is kept in a field so that stop can unregister. stop does nothing if start
        // never ran.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        final Criteria locationCriteria = new Criteria();
        locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);

        if (ValueChecks.isNotNull(locationManager)) {
            // Passing true limits the choice to enabled providers. When none is enabled the result
            // is null, and the else branch reports failure.
            final String locationProvider = locationManager.getBestProvider(locationCriteria, true);

            if (ValueChecks.isNotBlankText(locationProvider)) {
                // Zero minimum time and zero minimum distance request every update the provider
                // produces. Without location permission this call throws the SecurityException
                // that start declares, and it propagates to the caller.
                locationManager.requestLocationUpdates(locationProvider, 0, 0, this, getActivity().getMainLooper());
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this, getActivity().getMainLooper());
                }
            } else {
                this.onFailure();
            }
        } else {
            this.onFailure();
        }
    }

    @Override
    public void stop() {
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(this);
            } catch (SecurityException e) {
                // A SecurityException during removal is logged rather than propagated to callers
                // such as onFailure and deliverLocation.
                Logger.infoWithThrowable(TAG, "Security exception", e);
            }
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        this.deliverLocation(location);
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
        // not necessary

    }

    @Override
    public void onProviderEnabled(final String provider) {
        // not necessary
    }

    @Override
    public void onProviderDisabled(final String provider) {
        // Disabling either registered provider ends the request: the listener receives a null
        // location and all updates are removed.
        this.onFailure();
    }


}
