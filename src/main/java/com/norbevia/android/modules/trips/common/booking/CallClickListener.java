/*
 * Dialog button listener that holds an activity and a phone number and, on click, hands both to
 * ReservationNavigator.callHotel so the number is dialed; instances are made only through create.
 */
package com.norbevia.android.modules.trips.common.booking;

import android.content.DialogInterface;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

/*package*/final class CallClickListener implements DialogInterface.OnClickListener {

    private final HcomBaseActivity activity;

    private final String phone;

    private CallClickListener(final HcomBaseActivity activity, final String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    /**
     * Returns the interface type, so callers such as the multiroom error dialog depend only on
     * DialogInterface.OnClickListener.
     */
    public static DialogInterface.OnClickListener create(final HcomBaseActivity activity, final String phone) {
        return new CallClickListener(activity, phone);
    }

    @Override public void onClick(final DialogInterface dialog, final int which) {
        ReservationNavigator.callHotel(activity, phone, dialog, which);
    }
}
