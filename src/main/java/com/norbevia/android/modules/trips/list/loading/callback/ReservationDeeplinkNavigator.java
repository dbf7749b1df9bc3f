/*
 * Result callback that opens the trips list once reservations arrive. It ignores the result itself
 * and builds the navigation from how the current activity was started. The local-notification flag
 * comes from the intent and the deeplink flag from isFromInitialOrDeeplink, and withDecoration
 * makes the launch go through a NavigationWrapper.
 */
package com.norbevia.android.modules.trips.list.loading.callback;

import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.intents.IntentNavigation;
import com.norbevia.android.modules.common.navigation.intents.NavigationWrapper;
import com.norbevia.android.modules.common.navigation.intents.TripsListNavigation;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;

public class ReservationDeeplinkNavigator implements ResultCallback<ReservationResult> {

    private final FragmentActivity activity;
    private boolean decorated;

    public ReservationDeeplinkNavigator(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ReservationResult result) {
        boolean fromNotification = activity.getIntent()
                .getBooleanExtra(IntentExtraKey.FROM_LOCAL_NOTIFICATION.getQualifiedName(), false);

        IntentNavigation nav = new TripsListNavigation(activity)
                .setFromLocalNotification(fromNotification)
                .setFromDeeplink(isFromInitialOrDeeplink());
        if(decorated){
            new NavigationWrapper(nav).launch();
        } else {
            nav.launch();
        }

    }


    /**
     * An InitialActivity answers from its own deep-link state; any other activity relies on the
     * FROM_DEEPLINK intent extra, which is false when absent.
     */
    private boolean isFromInitialOrDeeplink() {
        return activity instanceof InitialActivity ? ((InitialActivity)activity).isDeepLinkLaunch()
                :  activity.getIntent().getBooleanExtra(IntentExtraKey.FROM_DEEPLINK.getQualifiedName(), false);
    }

    /**
     * Read at onResult time, so it affects any result delivered after the call; returns this for
     * chaining.
     */
    public ReservationDeeplinkNavigator withDecoration() {
        this.decorated = true;
        return this;
    }
}
