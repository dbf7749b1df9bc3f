/*
 * Runs the user-facing steps before a location lookup and passes a found location on to the
 * caller's callback. requestLocation shows a dialog when there is no network. Otherwise it checks
 * whether location use is allowed, and either shows a dialog offering to turn it on or registers
 * with the activity's location request manager. Results come back through onLocationFound, where a
 * null location shows an error dialog instead of reaching the callback. onLocationSettingsEnabled
 * starts that registration and onCancel stops it.
 */
package com.norbevia.android.modules.common.location;

import android.content.DialogInterface;
import android.location.Location;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.listeners.SearchDialogClickListener;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.util.LocationUtils;

/**
 * This class wraps the flow of finding the user's current location.
 * It shows the needed dialogs on the activity and passes the found location to the actual caller.
 *
 */
public class LocationFinder implements DialogInterface.OnCancelListener, LocationCallback {

    private final HcomBaseActivity activity;
    private LocationCallback callback;

    public LocationFinder(HcomBaseActivity activity, LocationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Initiates location acquiring,shows progress.
     */
    public void requestLocation() {
        if (!NetworkConnectionService.getInstance().isNetworkAvailable()) {
            DialogFactory dialogFactory = new DialogFactory();
            // No location request is made in this case; the dialog is the only outcome.
            dialogFactory.createDialogWithDefaultListener(activity);

        } else if (checkLocationEnabled()) {
            startLocationUpdates();
        }
    }

    @Override
    public void onLocationFound(Location location) {
        // A null result is not forwarded, so the callback only ever receives a real location.
        if (location != null) {
            callback.onLocationFound(location);
        } else {
            DialogFactory dialogFactory = new DialogFactory();
            dialogFactory.createLocationErrorDialog(activity);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        stopLocationUpdates();
    }

    public void onLocationSettingsEnabled() {
        // Records the permission first, so later requestLocation calls pass checkLocationEnabled
        // without showing the dialog again.
        LocationUtils.setLocationUsageAllowed(true);
        startLocationUpdates();
    }

    private void startLocationUpdates() {
        // The true flag registers this finder as a continuous listener; stopLocationUpdates
        // removes the same instance.
        activity.getLocationRequestManager().addListener(this, true);
    }

    public void stopLocationUpdates() {
        activity.getLocationRequestManager().removeListener(this);
    }

    private boolean checkLocationEnabled() {
        boolean enabled = LocationUtils.isLocationUsageAllowed();

        if (!enabled) {
            DialogParams params = new DialogParams();
            params.setMessage(activity.getString(R.string.ser_for_p_location_preference_off));
            params.setPositiveText(activity.getString(R.string.ser_for_p_location_preference_turn_on));
            params.setPositiveListener(new SearchDialogClickListener(this));
            params.setNegativeText(activity.getString(android.R.string.cancel));

            DialogFactory factory = new DialogFactory();
            factory.createDialogFromConfig(activity, params);
        }

        // Returns the value read before the dialog was shown, so false means the request waits on
        // the user's choice in that dialog.
        return enabled;
    }
}
