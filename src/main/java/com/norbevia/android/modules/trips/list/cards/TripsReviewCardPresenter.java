/*
 * Binds like a completed card, then removes the leave-a-review action from the footer adapter, so
 * review cards offer only the remaining footer actions.
 */
package com.norbevia.android.modules.trips.list.cards;

import com.norbevia.android.R;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;
import com.norbevia.android.modules.trips.list.card.ReservationViewHolder;

public class TripsReviewCardPresenter extends TripsCompletedCardPresenter {

    public TripsReviewCardPresenter(ReservationViewHolder card, LowBandwidthManager callback) {
        super(card, callback);
    }

    @Override
    public void bind(ReservationSummary summary) {
        super.bind(summary);
        // Relies on the completed card's bind having set the footer adapter on both of its footer
        // paths.
        FooterActionItem item = getFooterAdapter().findItemById(R.id.leave_a_review);
        getFooterAdapter().removeItem(item);
    }

}
