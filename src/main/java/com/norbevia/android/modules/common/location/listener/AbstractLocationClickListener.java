/*
 * Base click handler that gets a device location and hands it to the subclass's onLocationFound. A
 * click first checks the network, then the app's own location preference and the system location
 * provider, and shows a dialog for whichever one blocks the request. Once location use is allowed,
 * it takes the application's cached location if there is one. Otherwise it registers itself with
 * the activity's location request manager, and cancelling a dialog that uses this object as its
 * cancel listener unregisters it.
 */
package com.norbevia.android.modules.common.location.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.location.Location;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.location.LocationCallback;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.util.LocationUtils;

/**
 * Provides support for acquiring and displaying user location.
 */
public abstract class AbstractLocationClickListener implements DialogInterface.OnCancelListener, View.OnClickListener, LocationCallback {

    private HcomBaseActivity activity;

    public AbstractLocationClickListener(HcomBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            if (ensureLocationEnabled()) {
                requestLocation();
            }
        } else {
            // Without a network only a dialog is shown, and no location is requested.
            new DialogFactory().createDialogWithDefaultListener(activity);
        }
    }

    /**
     * Returns false only when the app preference is off; in that case the dialog's positive button
     * turns the preference on and requests the location itself. If the preference is on but the
     * provider is disabled, a location dialog is shown, yet true is returned, so the caller still
     * requests a location.
     */
    protected boolean ensureLocationEnabled() {
        boolean locationUsageAllowed = LocationUtils.isLocationUsageAllowed();
        if (!locationUsageAllowed) {

            DialogParams d = new DialogParams();
            d.setMessage(activity.getString(R.string.ser_for_p_location_preference_off));
            d.setPositiveText(activity.getString(R.string.ser_for_p_location_preference_turn_on));
            d.setPositiveListener(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LocationUtils.setLocationUsageAllowed(true);
                    requestLocation();
                }
            });
            d.setNegativeText(activity.getString(android.R.string.cancel));
            new DialogFactory().createDialogFromConfig(activity, d);

        } else if (!LocationUtils.isLocationProviderEnabled()) {
            new DialogFactory().showLocationDialog(activity);
        }
        return locationUsageAllowed;
    }

    @Override
    public abstract void onLocationFound(Location location);


    /**
     * Stops the location requests when the dialog is cancelled.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        stopLocationRequests();
    }

    /**
     * Stop the location Requests.
     */
    public void stopLocationRequests() {
        // Undoes the addListener call in requestLocation, so no further location callbacks reach
        // this listener.
        activity.getLocationRequestManager().removeListener(this);
    }

    private void requestLocation() {

        // use the last known location if there is one, otherwise request a new one

        Location location = HotelsAndroidApplication.getInstance().getLocation();
        // A cached location is answered synchronously; otherwise the result arrives later through
        // the manager calling onLocationFound.
        if (location != null) {
            onLocationFound(location);
        } else {
            activity.getLocationRequestManager().addListener(this, true);
        }
    }

    public Activity getActivity() {
        return activity;
    }

}
