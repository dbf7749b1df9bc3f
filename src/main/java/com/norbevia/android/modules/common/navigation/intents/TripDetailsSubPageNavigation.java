/*
 * Shows a trip sub page inside the current trip details activity, handing it the trip model in a
 * bundle instead of starting a new activity.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.navigation.BaseNavigation;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.modules.trips.details.subpage.TripSubPage;

import java.io.Serializable;

public class TripDetailsSubPageNavigation extends BaseNavigation {

    private Serializable model;
    private TripSubPage subPage;

    public TripDetailsSubPageNavigation(FragmentActivity sourceActivity, DialogFactory dialogPresenter, Serializable tripDetails, TripSubPage subPage) {
        super(sourceActivity, dialogPresenter);
        this.model = tripDetails;
        this.subPage = subPage;
    }

    @Override
    protected void performNavigation() {
        Bundle bundle = new Bundle();
        // Uses the same literal key as TripSubPageNavigation. The cast that follows requires the
        // source activity to be a TripDetailsActivity; any other activity raises a
        // ClassCastException.
        bundle.putSerializable("com.norbevia.android.modules.trips.details.subpage.TripDetailsSubPageBaseFragment.EXTRA_MODEL", model);
        ((TripDetailsActivity) getActivity()).showFragment(subPage, bundle);
    }
}
