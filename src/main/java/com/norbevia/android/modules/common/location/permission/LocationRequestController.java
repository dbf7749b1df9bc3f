/*
 * Collects listeners that want a location, runs one timed lookup for all of them once location
 * permission is available, and hands the single result to every waiting listener. addListener
 * files a listener as continuous or one-shot and asks the activity's permission handler to call
 * onPermissionGranted. That call starts the timer if none is running and shows a cancelable
 * progress dialog while continuous listeners wait. The timer reports back through onLocationFound,
 * with null when no location was found. removeListener stops the lookup once no listeners remain.
 */
package com.norbevia.android.modules.common.location.permission;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.view.ContextThemeWrapper;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.location.LocationCallback;
import com.norbevia.android.modules.common.location.LocationTimeoutTimer;
import com.norbevia.android.modules.common.location.permission.LocationPermissionHandler.PermissionGrantedCallback;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.util.LocationUtils;

import java.util.HashSet;
import java.util.Set;

import static com.norbevia.android.util.ValueChecks.isEmptyCollection;
import static com.norbevia.android.util.ValueChecks.isNotEmptyCollection;
import static com.norbevia.android.util.ValueChecks.isNull;

public class LocationRequestController implements DialogInterface.OnCancelListener, LocationCallback, PermissionGrantedCallback {
    private HcomBaseActivity activity;
    /**
     * Listeners added with continuous set to true; only these keep the progress dialog open.
     */
    private Set<LocationCallback> continuousCallbacks;
    private Set<LocationCallback> oneShotCallbacks;
    private ProgressDialog progressDialog;
    /**
     * Replaced by a new timer only when there is none or the previous one has stopped running.
     */
    private LocationTimeoutTimer timeoutTimer;

    public LocationRequestController(HcomBaseActivity activity) {
        this.activity = activity;
        this.continuousCallbacks = new HashSet<LocationCallback>();
        this.oneShotCallbacks = new HashSet<LocationCallback>();
    }

    public void addOneShotListener(LocationCallback listener) {
        addListener(listener, false);
    }

    /**
     * Requests a listener to be notified when a location is found.
     * Triggers a location request and shows a progress dialog.
     * @param listener The listener that wants to be notified when a location is found
     * @param continuous Whether a progress dialog is shown while this listener waits for the location.
     */
    public void addListener(LocationCallback listener, boolean continuous) {

        if(!LocationUtils.isLocationProviderEnabled()){
            // With the location provider off, the listener gets null at once and is not stored, so
            // no permission request or progress dialog follows.
            listener.onLocationFound(null);
        } else {
            if (continuous) {
                continuousCallbacks.add(listener);
            } else {
                oneShotCallbacks.add(listener);
            }
            // A set holds the controller in the permission handler, so repeated calls do not
            // register it twice.
            activity.getLocationPermissionHandler().requestPermission(this);
        }
    }

    /**
     * Removes a previously added listener.
     * @param listener The listener that should be removed
     */
    public void removeListener(LocationCallback listener) {
        if (continuousCallbacks.contains(listener)) {
            continuousCallbacks.remove(listener);
            if (isEmptyCollection(continuousCallbacks)) {
                dismissProgress();
            }
        } else {
            oneShotCallbacks.remove(listener);
        }

        // Only when both sets are empty is the permission callback dropped and the timer
        // cancelled, so one remaining listener keeps the lookup alive.
        if (!hasPendingListeners()) {
            activity.getLocationPermissionHandler().removeCallback(this);
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }

        }
    }

    @Override
    public void onPermissionGranted() {
        startLocationFinder();
        // Example: continuous listener A is waiting and one-shot B is added later. B's call finds
        // the timer running and reuses it, and no second dialog is shown because the first is
        // still showing.
        showProgressIfNeeded();
    }

    @Override
    public void onLocationFound(Location location) {
        // Continuous listeners are notified before one-shot ones. Both sets are cleared
        // before they are notified, so listeners must be added again for another fix.
        dismissProgress();
        dispatchLocation(location);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The dialog is shown only after startLocationFinder, so the timer exists here; listeners
        // stay in their sets and are not notified.
        timeoutTimer.cancel();
        dismissProgress();
    }

    private void startLocationFinder() {
        if (isNull(timeoutTimer) || !timeoutTimer.isRunning()) {
            timeoutTimer = new LocationTimeoutTimer(activity, this);
            timeoutTimer.start();
        }
    }

    private void dispatchLocation(Location location) {
        // Copying and clearing before notifying lets a listener add itself again from its callback
        // without that new entry being cleared.
        Set<LocationCallback> continuous = new HashSet<LocationCallback>(continuousCallbacks);
        Set<LocationCallback> oneShot = new HashSet<LocationCallback>(oneShotCallbacks);
        continuousCallbacks.clear();
        oneShotCallbacks.clear();
        notifyListeners(location, continuous);
        notifyListeners(location, oneShot);
    }

    private void notifyListeners(Location location, Set<LocationCallback> callbacks) {
        for (LocationCallback listener : callbacks) {
            listener.onLocationFound(location);
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showProgressIfNeeded() {
        // Shows nothing while only one-shot listeners wait or while a dialog is already visible.
        if ((isNull(progressDialog) || !progressDialog.isShowing()) && isNotEmptyCollection(continuousCallbacks)) {
            showProgress();
        }
    }

    private void showProgress() {
        // The dialog is indeterminate and cancelable, with this controller as its cancel listener,
        // so a user cancel reaches onCancel.
        progressDialog = ProgressDialog.show(
                new ContextThemeWrapper(activity, R.style.DefaultTheme_ProgressDialog), "", activity.getText(R.string.ser_for_p_location_waiting), true, true,
                this);
    }

    private boolean hasPendingListeners() {
        return isNotEmptyCollection(continuousCallbacks) || isNotEmptyCollection(oneShotCallbacks);
    }
}
