/*
 * Opens the change-booking web page in an embedded browser, choosing the tablet or phone browser
 * activity from the current UI. The page URL is built at prepareIntent time from the secure server
 * base, a configured path and the booking id, so setChangeBookingId must be called before launch.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.tablet.common.web.TabletEmbeddedBrowserActivity;
import com.norbevia.android.modules.web.presenter.EmbeddedBrowserActivity;

public class ChangeBookingNavigation extends IntentNavigation {

    private String changeBookingId;
    private ReservationFormModel reservationFormModel;

    public ChangeBookingNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogPresenter) {
        super(activity, intent, dialogPresenter);
    }

    public ChangeBookingNavigation setChangeBookingId(String changeBookingId) {
        this.changeBookingId = changeBookingId;
        return this;
    }

    public ChangeBookingNavigation setReservationFormModel(ReservationFormModel reservationFormModel) {
        this.reservationFormModel = reservationFormModel;
        return this;
    }

    @Override
    protected void prepareIntent(Intent intent) {
        intent.putExtra(IntentExtraKey.URL_PARAM.getQualifiedName(), buildChangeBookingUrl());
        intent.putExtra(IntentExtraKey.RESERVATION_FORM_MODEL.getQualifiedName(), reservationFormModel);
        // The tablet check runs each time the intent is prepared, so it follows the device UI at
        // launch rather than at construction.
        intent.setClass(getActivity(), DeviceUtils.isTabletUi(getActivity())
                ? TabletEmbeddedBrowserActivity.class
                : EmbeddedBrowserActivity.class);
    }

    /**
     * The parts are joined with no separator added: base S, path P and id 42 give S, then P, then
     * ?id=42. A null id is appended as the text null.
     */
    private String buildChangeBookingUrl() {
        StringBuilder sb = new StringBuilder();

        sb.append(UrlUtils.secureServerUrl());
        sb.append(AppConfig.getString(ConfigKey.CHANGE_BOOKING_URL));
        sb.append("?id=");
        sb.append(changeBookingId);

        return sb.toString();
    }
}
