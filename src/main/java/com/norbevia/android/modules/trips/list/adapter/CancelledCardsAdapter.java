/*
 * Cancelled-tab card list that keeps the item layout of its parent classes but gives each
 * reservation card a TripsReviewCardPresenter.
 */
package com.norbevia.android.modules.trips.list.adapter;

import android.content.Context;

import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.trips.list.card.ReservationViewHolder;
import com.norbevia.android.modules.trips.list.cards.TripsReviewCardPresenter;

import java.util.List;

public class CancelledCardsAdapter extends CompletedCardsAdapter {

    public CancelledCardsAdapter(List<ReservationSummary> cards, Context context, LowBandwidthManager tracker) {
        super(cards, context, tracker);
    }

    @Override
    protected void attachPresenter(ReservationViewHolder holder) {
        // Called by CardListAdapter.onBindViewHolder, so every bind of a reservation position gets
        // a new presenter.
        holder.setPresenter(new TripsReviewCardPresenter(holder, getTracker()));
    }
}
