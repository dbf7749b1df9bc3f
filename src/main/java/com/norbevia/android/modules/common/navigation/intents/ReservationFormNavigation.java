/*
 * Opens the reservation form screen with two entry-point markers: whether it was reached from a
 * list and whether it came from a deep link.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.reservation.form.presenter.ReservationFormActivity;

public class ReservationFormNavigation extends IntentNavigation {

    /**
     * Both markers default to false.
     */
    private boolean invokedFromList;
    private boolean fromDeeplink;

    /**
     * Convenience form that supplies a fresh Intent and DialogFactory.
     */
    public ReservationFormNavigation(FragmentActivity activity) {
        this(activity, new Intent(), new DialogFactory());
    }

    public ReservationFormNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogPresenter) {
        super(activity, intent, dialogPresenter);
    }

    @Override
    protected void prepareIntent(Intent intent) {
        intent.setClass(getActivity(), ReservationFormActivity.class);
        // setFlags replaces all earlier flags, so anything added with addIntentFlags before launch
        // is lost and only CLEAR_TOP remains.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(IntentExtraKey.INVOKED_FROM_LIST_EXTRA_KEY.getQualifiedName(), invokedFromList);
        intent.putExtra(IntentExtraKey.FROM_DEEPLINK.getQualifiedName(), fromDeeplink);
    }

    public ReservationFormNavigation setFromDeeplink(boolean fromDeeplink) {
        this.fromDeeplink = fromDeeplink;
        return this;
    }

    /**
     * One-way marker: no setter clears it once called.
     */
    public ReservationFormNavigation markInvokedFromList() {
        this.invokedFromList = true;
        return this;
    }
}
