/*
 * Starts a location lookup each time the view is clicked, using a LocationFinder built once from
 * the activity and callback. Results go to the callback supplied at construction.
 */
package com.norbevia.android.modules.common.listeners;

import android.view.View;

import com.norbevia.android.modules.common.location.LocationCallback;
import com.norbevia.android.modules.common.location.LocationFinder;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

public class NearbySearchClickListener extends ClickListener {

    private LocationFinder nearbySearch;

    public NearbySearchClickListener(HcomBaseActivity activity, LocationCallback callback) {
        nearbySearch = new LocationFinder(activity, callback);
    }

    @Override
    public void onViewClicked(View view) {
        nearbySearch.requestLocation();
    }
}
