/*
 * Gives a trip planner card outside a RecyclerView a position that the caller sets and
 * TripPlannerCardHelper reads on each click.
 */
package com.norbevia.android.modules.search.result.presenter.tripplanner;

import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.planner.view.HotelActionListener;
import com.norbevia.android.modules.search.result.presenter.list.actions.CardPositionProvider;

public class TripPlannerHotelCard implements CardPositionProvider {

    private View cardRoot;
    private TripPlannerCardHelper helper;
    private int position;

    public TripPlannerHotelCard(View root, HotelActionListener listener, int position) {
        this.cardRoot = root.findViewById(R.id.card_root);
        this.position = position;
        // Passing this before construction ends is fine because the helper only stores it and
        // reads the position later, on a click.
        this.helper = new TripPlannerCardHelper(root, listener, this);
    }

    public View getCardRoot() {
        return cardRoot;
    }

    public TripPlannerCardHelper getHelper() {
        return helper;
    }

    /**
     * This must be updated whenever the card moves, or clicks report the old index.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getCardPosition() {
        return position;
    }
}
