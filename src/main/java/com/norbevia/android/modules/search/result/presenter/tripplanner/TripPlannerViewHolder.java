/*
 * RecyclerView holder for trip planner cards, whose click position comes from the adapter.
 */
package com.norbevia.android.modules.search.result.presenter.tripplanner;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.planner.view.HotelActionListener;
import com.norbevia.android.modules.search.result.presenter.list.actions.CardPositionProvider;

public class TripPlannerViewHolder extends RecyclerView.ViewHolder implements CardPositionProvider {

    private TripPlannerCardHelper helper;
    private View contentView;

    public TripPlannerViewHolder(View root, HotelActionListener listener) {
        super(root);
        this.contentView = root.findViewById(R.id.hotel_card_content);
        helper = new TripPlannerCardHelper(root, listener, this);
    }

    @Override
    public int getCardPosition() {
        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the item is removed or a
        // layout is pending, and listeners receive that value as it is.
        return getAdapterPosition();
    }

    public TripPlannerCardHelper getHelper() {
        return helper;
    }

    public View getContentView() {
        return contentView;
    }

}
