/*
 * Booking browser navigation whose only change is to answer getActivityClass with the tablet
 * booking browser activity. The href, intent and dialog factory go unchanged to
 * BookingBrowserNavigation.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.tablet.booking.presenter.TabletBookingEmbeddedBrowserActivity;

public class TabletBookingBrowserNavigation extends BookingBrowserNavigation {

    public TabletBookingBrowserNavigation(FragmentActivity sourceActivity, String href, Intent targetIntent, DialogFactory dialogPresenter) {
        super(sourceActivity, href, targetIntent, dialogPresenter);
    }

    @Override
    protected Class<?> getActivityClass() {
        return TabletBookingEmbeddedBrowserActivity.class;
    }
}
