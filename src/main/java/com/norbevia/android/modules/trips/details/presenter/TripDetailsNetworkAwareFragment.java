package com.norbevia.android.modules.trips.details.presenter;

import android.view.View;

import com.norbevia.android.modules.common.http.NetworkConnectionService;

/**
 * Switches between the offline and the online view depending on network availability.
 * Both views have to be set before the views are updated.
 */
public class TripDetailsNetworkAwareFragment extends TripDetailsFragment {

    private View offlineView;
    private View onlineView;

    /**
     * This throws IllegalStateException while either view is null. Afterwards, exactly one of the
     * two views is visible.
     */
    protected void updateNetworkViews() {
        if (onlineView != null && offlineView != null) {
            boolean isOnline = isNetworkAvailable();
            offlineView.setVisibility(isOnline ? View.GONE : View.VISIBLE);
            onlineView.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        } else {
            throw new IllegalStateException("Please set up the offline and online views properly!");
        }
    }

    /**
     * This is the only source of the online state used here, and subclasses can override it.
     */
    protected boolean isNetworkAvailable() {
        return NetworkConnectionService.getInstance().isNetworkAvailable();
    }

    protected void setOfflineView(View offlineView) {
        this.offlineView = offlineView;
    }

    protected void setOnlineView(View onlineView) {
        this.onlineView = onlineView;
    }
}
