/*
 * On click, checks three location gates in order: the app-level usage preference, the device
 * location provider, then the runtime permission. onLocationAvailable is called only after the
 * permission handler reports the permission granted. Accepting the preference dialog stores the
 * preference and reruns the same checks, so the next gate is reached without a second click.
 */
package com.norbevia.android.modules.common.listeners;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.modules.common.location.permission.LocationPermissionHandler;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.util.LocationUtils;

public abstract class LocationAwareClickListener implements View.OnClickListener, LocationPermissionHandler.PermissionGrantedCallback {
    private HcomBaseActivity activity;

    public LocationAwareClickListener(HcomBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        handleClick(view);
    }

    /**
     * Only one gate is handled per pass: if the provider is off, the settings dialog is shown and
     * permission is not requested until a later click.
     */
    private void handleClick(final View view) {
        if (!LocationUtils.isLocationUsageAllowed()) {
            showLocationDialog(view);
        } else if (!LocationUtils.isLocationProviderEnabled()) {
            new DialogFactory().showLocationDialog(activity);
        } else {
            // Passes this listener as the callback, so a granted permission comes back through
            // onPermissionGranted.
            this.activity.getLocationPermissionHandler().requestPermission(this);
        }
    }

    /**
     * shows location dialog
     */
    private void showLocationDialog(final View view) {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stored before re-running handleClick so the first check passes on the retry;
                // without it the same dialog would open again.
                LocationUtils.setLocationUsageAllowed(true);
                handleClick(view);
            }
        };

        new DialogFactory().showLocationPreferenceDialog(activity, okListener);
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public void onPermissionGranted() {
        onLocationAvailable();
    }

    public abstract void onLocationAvailable();

}
