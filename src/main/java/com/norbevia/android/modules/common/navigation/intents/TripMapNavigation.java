package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.trips.details.map.TripDetailsMapActivity;

public class TripMapNavigation extends IntentNavigation {

    /**
     * Null until setGeolocation is called, and passed to the map activity as it is.
     */
    private Geolocation geolocation;
    private boolean fromDeeplink;

    public TripMapNavigation(FragmentActivity sourceActivity, Intent targetIntent, DialogFactory dialogPresenter) {
        super(sourceActivity, targetIntent, dialogPresenter);
        fromDeeplink = false;
    }

    @Override
    protected void prepareIntent(Intent intent) {
        intent.setClass(getActivity(), TripDetailsMapActivity.class);
        intent.putExtra(IntentExtraKey.TRIP_MAP_GEOLOCATION.getQualifiedName(), geolocation);
        intent.putExtra(IntentExtraKey.FROM_DEEPLINK.getQualifiedName(), fromDeeplink);
    }

    /**
     * Setters return this so they can be chained before navigating.
     */
    public TripMapNavigation setGeolocation(Geolocation geolocation) {
        this.geolocation = geolocation;
        return this;
    }

    public TripMapNavigation setFromDeeplink(boolean fromDeeplink) {
        this.fromDeeplink = fromDeeplink;
        return this;
    }
    
}
