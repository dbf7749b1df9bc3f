/*
 * Shows a flat list of reservation cards followed by one find-booking card. getItemViewType marks
 * position cards.size() as type 1 and every other position as type 0, and onCreateViewHolder
 * inflates the matching layout. On bind, each reservation position gets a fresh presenter from
 * attachPresenter, which subclasses override to change card behaviour, and then the card's data.
 */
package com.norbevia.android.modules.trips.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.common.widget.card.CardView;
import com.norbevia.android.modules.trips.list.card.FindBookingCardViewHolder;
import com.norbevia.android.modules.trips.list.card.ReservationViewHolder;
import com.norbevia.android.modules.trips.list.cards.ReservationCardPresenter;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ReservationSummary> cards;
    private Context context;
    private LowBandwidthManager tracker;

    public CardListAdapter(List<ReservationSummary> cards, Context context, LowBandwidthManager tracker) {
        this.cards = cards;
        this.context = context;
        this.tracker = tracker;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemCount() {
        // The extra item is the find-booking card, so an empty list still shows one item.
        return cards.size() + 1;
    }

    protected void attachPresenter(ReservationViewHolder holder) {
        holder.setPresenter(new ReservationCardPresenter(holder, getTracker()));
    }

    // View types: 0 reservation card, 1 find booking card (last item).
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.trp_lis_p_res_card_layout, parent, false);
                holder = new ReservationViewHolder((CardView) view, tracker);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.trp_lis_p_card_find_book_card, parent, false);
                holder = new FindBookingCardViewHolder(view);
                break;
            // Any other type leaves holder null; getItemViewType only ever returns 0 or 1.
            default:
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The find-booking card sits at index cards.size() and has nothing to bind; with 2 cards,
        // position 2 returns here.
        if (position >= cards.size()) {
            return;
        }

        if (holder instanceof ReservationViewHolder) {
            ReservationSummary card = cards.get(position);
            // A null entry is skipped: no presenter is attached and no data is bound.
            if (card != null) {
                ReservationViewHolder reservationHolder = (ReservationViewHolder) holder;
                // The presenter is attached before the card data is bound, and a new one is made
                // on each bind.
                attachPresenter(reservationHolder);
                reservationHolder.bind(card);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == cards.size() ? 1 : 0;
    }

    protected LowBandwidthManager getTracker() {
        return tracker;
    }
}
