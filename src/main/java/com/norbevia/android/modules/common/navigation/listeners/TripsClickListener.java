/*
 * Reloads the trips list on click by creating a TripsListLoader for the activity and calling
 * refresh.
 */
package com.norbevia.android.modules.common.navigation.listeners;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.trips.list.loading.TripsListLoader;

public class TripsClickListener implements View.OnClickListener {

    private FragmentActivity activity;

    public TripsClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity must be an HcomBaseActivity; any other FragmentActivity makes this cast
        // throw ClassCastException.
        new TripsListLoader((HcomBaseActivity) activity).refresh();
    }

}
