/*
 * Binds one upcoming-reservation card on top of ReservationCardPresenter and overrides only the
 * footer and button steps. The footer shows a days-left value fixed at 0, the button container is
 * hidden, and the empty footer replaces the divider.
 */
package com.norbevia.android.modules.homepage.modules.reservations.upcoming.presenter;

import android.view.View;

import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;
import com.norbevia.android.modules.homepage.modules.reservations.common.view.ReservationCardViewHolder;
import com.norbevia.android.modules.homepage.modules.reservations.common.presenter.ReservationCardPresenter;
import com.norbevia.android.util.ValueChecks;

public class UpcomingReservationsPresenter extends ReservationCardPresenter {

    public UpcomingReservationsPresenter(HcomBaseActivity activity, ReservationCardViewHolder holderView, ReservationSummary content,
                                         LowBandwidthManager lowBandwidthManager) {
        super(activity, holderView, content, lowBandwidthManager);
    }

    @Override
    protected void bindFooter() {
        // Passes the constant 0 rather than a count derived from the reservation in content.
        bindDaysLeft(0);
    }

    @Override
    protected void bindButtons() {
        // The button container may be absent from the card layout, so it is hidden only when
        // present.
        if (ValueChecks.isNotNull(getViewHolder().getUberButtonContainer())) {
            getViewHolder().getUberButtonContainer().setVisibility(View.GONE);
        }
        // The divider is read without its own null check, inside the empty-footer branch only, so
        // a layout that has an empty footer needs a footer divider as well.
        if (getViewHolder().getEmptyFooter() != null) {
            getViewHolder().getEmptyFooter().setVisibility(View.VISIBLE);
            getViewHolder().getFooterDivider().setVisibility(View.GONE);
        }
    }

    @Override
    public void onActionClick(FooterActionItem item) {

    }
}
