/*
 * Result callback that opens the trips list carrying the loaded ReservationResult, marked as
 * searched on the reservation form. The activity's progress indicator is dismissed before the
 * launch, and withDecoration routes the launch through a NavigationWrapper.
 */
package com.norbevia.android.modules.trips.list.loading.callback;

import com.norbevia.android.modules.common.navigation.intents.NavigationWrapper;
import com.norbevia.android.modules.common.navigation.intents.TripsListNavigation;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;

public class ReservationResultNavigator implements ResultCallback<ReservationResult> {

    private final HcomBaseActivity activity;
    private boolean clearStack;
    private boolean decorated;

    public ReservationResultNavigator(HcomBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ReservationResult result) {
        TripsListNavigation tripsListNavigation = new TripsListNavigation(activity)
                .setReservationResult(result);
        if (clearStack) {
            tripsListNavigation.markInvokedFromList();
        }
        // Progress is dismissed before either launch path, so the indicator is gone whichever way
        // navigation goes.
        activity.getProgressIndicator().dismissDialog();
        if (decorated) {
            new NavigationWrapper(tripsListNavigation.markSearchedOnResForm()).launch();
        } else {
            tripsListNavigation.markSearchedOnResForm().launch();
        }
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public ReservationResultNavigator withDecoration() {
        this.decorated = true;
        return this;
    }
}
