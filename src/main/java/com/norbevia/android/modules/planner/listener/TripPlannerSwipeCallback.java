package com.norbevia.android.modules.planner.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import com.norbevia.android.modules.planner.view.TripItemListener;

/**
 * Swipe-to-remove of the trip planner cards.
 */
public class TripPlannerSwipeCallback extends ItemTouchHelper.SimpleCallback {

    private final TripItemListener listener;

    public TripPlannerSwipeCallback(TripItemListener listener) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * A card swiped away is removed the way its trash button removes it.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemClicked(viewHolder.getAdapterPosition());
    }
}
