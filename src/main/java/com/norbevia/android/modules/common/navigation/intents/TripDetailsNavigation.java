/*
 * Opens the trip details activity for the given reservation parameters. Unless told to skip, it
 * first raises the visit count of a rating strategy. The constructor makes its own blank Intent
 * and DialogFactory, and both flags start false, so by default each navigation counts a visit.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.rating.strategy.VisitCountRatingStrategy;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;

public class TripDetailsNavigation extends IntentNavigation {

    private boolean fromDeeplink;
    private boolean skipRefresh;
    private ReservationDetailsParams params;
    /**
     * Created from the source activity in the constructor; this one instance serves every
     * navigation through this object.
     */
    private VisitCountRatingStrategy refresher;

    public TripDetailsNavigation(FragmentActivity sourceActivity, ReservationDetailsParams params) {
        super(sourceActivity, new Intent(), new DialogFactory());
        this.params = params;
        fromDeeplink = false;
        refresher = new VisitCountRatingStrategy(sourceActivity);
    }

    @Override
    protected void prepareIntent(Intent intent) {
        intent.setClass(getActivity(), TripDetailsActivity.class);
        intent.putExtra(IntentExtraKey.TRIP_DETAILS_MODEL.getQualifiedName(), params);
        intent.putExtra(IntentExtraKey.FROM_DEEPLINK.getQualifiedName(), fromDeeplink);
    }

    /**
     * Takes effect only if set before navigating, because prepareIntent reads it then.
     */
    public void setFromDeeplink(boolean fromDeeplink) {
        this.fromDeeplink = fromDeeplink;
    }

    @Override
    protected void performNavigation() {
        // The count is raised before the inherited navigation runs, so it has already gone up even
        // if that navigation then throws.
        if (!skipRefresh) {
            refresher.incrementVisitCount();
        }
        super.performNavigation();
    }

    public void setSkipRefresh(boolean skipRefresh) {
        this.skipRefresh = skipRefresh;
    }
}
