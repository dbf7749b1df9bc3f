/*
 * Holds the list of planner items and turns each into a trip card. onCreateViewHolder inflates the
 * card layout, onBindViewHolder binds highlighted items, and each row's view type is the item's
 * own type. The adapter is also the ItemSwipeListener its holders report to, so card taps come
 * back through onItemSwiped and are routed to the TripPlannerListener by item type. insertItem and
 * removeItem change the list and notify observers, which is how a wrapping adapter learns of each
 * change.
 */
package com.norbevia.android.modules.planner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.modules.planner.model.PlannerItem;
import com.norbevia.android.modules.planner.view.ItemSwipeListener;
import com.norbevia.android.modules.planner.view.TripCardViewHolder;
import com.norbevia.android.modules.planner.view.TripItemListener;

import java.util.List;

public class TripCardAdapter extends RecyclerView.Adapter implements ItemSwipeListener {

    /**
     * Every swipe is tracked through this before the listener is called.
     */
    private AnalyticsHelper dataSource;
    private List<PlannerItem> items;
    private TripPlannerListener listener;
    private TripItemListener actionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((TripCardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    public TripCardAdapter(AnalyticsHelper anDataSource, TripPlannerListener aListener, TripItemListener actionListener) {
        dataSource = anDataSource;
        listener = aListener;
        this.actionListener = actionListener;
    }

    public TripCardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        View inflated = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_planner_card, parent, false);

        return new TripCardViewHolder(inflated, parent.getContext(), this);
    }

    /**
     * Public so a wrapping adapter can bind cards at its own positions. Only items whose
     * isHighlighted() is true get their data and a trash click listener.
     */
    public void bindCard(TripCardViewHolder holder, int position) {
        PlannerItem item = items.get(position);

        if (item.isHighlighted()) {
            bindCardItem(holder, item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, before setItems is first called, counts as zero items.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onItemSwiped(int position) {
        PlannerItem item = items.get(position);
        dataSource.trackSwipe();

        // Type 2 goes to onHotelCardSwiped and type 4 to onTripCardSwiped; any other type is only
        // tracked.
        if (2 == item.getType()) {
            listener.onHotelCardSwiped(item);
        } else if (4 == item.getType()) {
            listener.onTripCardSwiped(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Keeps a reference to the caller's list, so later insertItem and removeItem calls change that
     * same list. No change notification is sent here.
     */
    public void setItems(List<PlannerItem> list) {
        items = list;
    }

    public void insertItem(int position, PlannerItem item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    private void bindCardItem(final TripCardViewHolder holder, PlannerItem item) {
        holder.bindItem(item);
        holder.getTrashView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the trash icon is tapped, not at bind time, so it
                // stays right after earlier inserts or removals.
                actionListener.onItemClicked(holder.getAdapterPosition());
            }
        });
    }

    public PlannerItem getItem(int position) {
        return items.get(position);
    }
}
