/*
 * Completed-tab card list: the same items and order as CardListAdapter, but each reservation card
 * is given a TripsCompletedCardPresenter. CancelledCardsAdapter extends this class and swaps the
 * presenter again.
 */
package com.norbevia.android.modules.trips.list.adapter;

import android.content.Context;

import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.trips.list.card.ReservationViewHolder;
import com.norbevia.android.modules.trips.list.cards.TripsCompletedCardPresenter;

import java.util.List;

public class CompletedCardsAdapter extends CardListAdapter {

    public CompletedCardsAdapter(List<ReservationSummary> cards, Context context, LowBandwidthManager tracker) {
        super(cards, context, tracker);
    }

    @Override
    protected void attachPresenter(ReservationViewHolder holder) {
        holder.setPresenter(new TripsCompletedCardPresenter(holder, getTracker()));
    }
}
