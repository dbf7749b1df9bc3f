/*
 * Opens the trips list activity, passing a reservation result, several origin flags, an
 * auto-update flag and a tab index as extras. Callers configure it through chained methods that
 * each return this, then navigate. prepareIntent writes every extra each time, so unset values
 * arrive as their defaults: a null result, false flags and tab index 0.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.trips.list.TripsListActivity;

public class TripsListNavigation extends IntentNavigation {

    /**
     * Null until setReservationResult is called; a null extra is written in that case.
     */
    private ReservationResult reservationResult;
    /**
     * The mark methods can only turn their flags on, and a flag stays true for every later
     * navigation through this object.
     */
    private boolean invokedFromList;
    private boolean fromEmbeddedBrowser;
    private boolean fromLocalNotification;
    private boolean searchedOnResForm;
    private boolean fromDeeplink;
    private boolean autoUpdate;
    private int tabIndex;

	public TripsListNavigation(FragmentActivity sourceActivity, Intent targetIntent, DialogFactory dialogPresenter) {
        super(sourceActivity, targetIntent, dialogPresenter);
    }

    /**
     * Builds its own empty Intent and a new DialogFactory.
     */
    public TripsListNavigation(FragmentActivity sourceActivity) {
        this(sourceActivity, new Intent(), new DialogFactory());
    }

    @Override
    protected void prepareIntent(Intent intent) {
        intent.setClass(getActivity(), TripsListActivity.class);
        // setFlags replaces every flag already on the intent, so only CLEAR_TOP remains and any
        // flag the caller set on the target intent is dropped.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(IntentExtraKey.RESERVATION_RESULT.getQualifiedName(), reservationResult);
        intent.putExtra(IntentExtraKey.FROM_LOCAL_NOTIFICATION.getQualifiedName(), fromLocalNotification);
        intent.putExtra(IntentExtraKey.INVOKED_FROM_LIST_EXTRA_KEY.getQualifiedName(), invokedFromList);
        intent.putExtra(IntentExtraKey.FROM_EMBEDDED_BROWSER.getQualifiedName(), fromEmbeddedBrowser);
        intent.putExtra(IntentExtraKey.SEARCHED_ON_RES_FORM.getQualifiedName(), searchedOnResForm);
        intent.putExtra(IntentExtraKey.FROM_DEEPLINK.getQualifiedName(), fromDeeplink);
        intent.putExtra(IntentExtraKey.TRP_LIS_AUTO_UPDATE.getQualifiedName(), autoUpdate);
        // Passed as given: 0 unless setTabIndex was called.
        intent.putExtra(IntentExtraKey.TABPAGE_INDEX.getQualifiedName(), tabIndex);
    }

    public TripsListNavigation setReservationResult(ReservationResult reservationResult) {
        this.reservationResult = reservationResult;
        return this;
    }

    public TripsListNavigation markInvokedFromList() {
        invokedFromList = true;
        return this;
    }

    public TripsListNavigation markFromEmbeddedBrowser() {
        fromEmbeddedBrowser = true;
        return this;
    }

    public TripsListNavigation setFromLocalNotification(boolean fromLocalNotification) {
        this.fromLocalNotification = fromLocalNotification;
        return this;
    }

    public TripsListNavigation markSearchedOnResForm() {
        searchedOnResForm = true;
        return this;
    }

    public TripsListNavigation setFromDeeplink(boolean fromDeeplink) {
        this.fromDeeplink = fromDeeplink;
        return this;
    }

    public TripsListNavigation markAutoUpdate() {
        autoUpdate = true;
        return this;
    }

    public TripsListNavigation setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        return this;
    }
}
