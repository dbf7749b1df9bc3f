package com.norbevia.android.modules.common.location.permission;

import android.content.Context;
import android.widget.EditText;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import thirdparty.permissions.PermissionUtils;

/**
 * Holds the callbacks waiting for the fine location permission and runs them once it is granted.
 */
public class LocationPermissionHandler {

    private HcomBaseActivity activity;
    /**
     * A set, so requesting twice with the same callback stores it only once.
     */
    private Set<LocationPermissionHandler.PermissionGrantedCallback> callbacks;
    private boolean awaitingPermission;

    public LocationPermissionHandler(HcomBaseActivity activity) {
        this.activity = activity;
        this.callbacks = new HashSet<LocationPermissionHandler.PermissionGrantedCallback>();
    }

    /**
     * Requests a callback to be called when location permission is available to the app.
     * It will also take care of requesting the permission from the user if necessary.
     *
     * @param callback Callback to perform action with it permission is granted
     */
    public void requestPermission(PermissionGrantedCallback callback) {
        // The callback is stored even when the permission is already granted. It therefore also
        // runs on the next resumeRequests unless it is removed.
        callbacks.add(callback);

        boolean permissionAlreadyGranted = PermissionUtils.hasSelfPermissions((Context) activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"});

        if (permissionAlreadyGranted) {
            callback.onPermissionGranted();
        } else {
            PermissionUtils.requestLocationPermission(activity);
        }
    }

    /**
     * Removes the specified callback temporarily, until it's requested again.
     *
     * @param callback Callback that should not be called anymore
     */
    public void removeCallback(PermissionGrantedCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Resumes the pending requests if the location permission has been granted meanwhile.
     *
     * @param requestCode code of the finished request
     */
    public void onPermissionResult(int requestCode) {
        // Acts only on request code 16061, and only after showPermissionSnackbar has set
        // awaitingPermission. A denied result leaves the callbacks pending.
        if (requestCode == PermissionUtils.PERMISSION_REQUEST_CODE && awaitingPermission) {
            boolean permissionGranted = PermissionUtils.hasSelfPermissions((Context) activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
            if (permissionGranted) {
                resumeRequests();
            }
        }
    }

    /**
     * Calls the appropriate callback methods and clears the callback list.
     */
    public void resumeRequests() {
        awaitingPermission = false;
        // Copying and clearing before notifying lets a callback call requestPermission again
        // without altering the collection being iterated. Callbacks re-added this way are kept for
        // the next resume.
        List<PermissionGrantedCallback> callbackList = new ArrayList<LocationPermissionHandler.PermissionGrantedCallback>(callbacks);
        callbacks.clear();
        notifyCallbacks(callbackList);
    }

    /**
     * Shows the blocked location permission snack bar.
     */
    public void onResume() {
        showPermissionSnackbar();
    }

    private void showPermissionSnackbar() {
        // The keyboard is hidden first when an EditText has focus.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus() instanceof EditText) {
            DeviceUtils.hideKeyboard(activity, (EditText) activity.getCurrentFocus());
        }

        PermissionUtils.showSnackbar(activity.getBaseLayout(), activity, activity, R.string.snackbar_blocked_location_permission, 5000);

        // This arms onPermissionResult. Permission results are ignored until onResume has run.
        awaitingPermission = true;
    }

    private void notifyCallbacks(List<LocationPermissionHandler.PermissionGrantedCallback> callbackList) {
        for (LocationPermissionHandler.PermissionGrantedCallback callback : callbackList) {
            callback.onPermissionGranted();
        }
    }

    /**
     * Callback used to dispatch {@code onPermissionGranted} calls to observers.
     */
    public interface PermissionGrantedCallback {
        /**
         * Used to perform desired action when the location permission is granted.
         */
        void onPermissionGranted();
    }
}
