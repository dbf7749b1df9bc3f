/*
 * Lays out the planner as upcoming trips, then a label row and past trips when there are any, or a
 * single get-started placeholder when there is nothing. All of these rows are stored as entries in
 * an inner TripCardAdapter, which also supplies the item count, view types and card binding. This
 * class keeps the counts and the label and placeholder positions, and uses them to skip non-card
 * rows and to decide where new rows go. An observer forwards every change the inner adapter
 * announces to this adapter, and the grid's span lookup reads labelPosition live so the label
 * takes a full row.
 */
package com.norbevia.android.modules.planner.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;
import com.norbevia.android.modules.planner.model.PlannerItem;
import com.norbevia.android.modules.planner.model.PlannerSearchResult;
import com.norbevia.android.modules.planner.view.GetStartedViewHolder;
import com.norbevia.android.modules.planner.view.TripCardViewHolder;
import com.norbevia.android.modules.planner.view.TripItemListener;

import java.util.ArrayList;
import java.util.List;

public class TripPlannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * -1 means there is no label row. Otherwise it is the label's index, which equals
     * upcomingCount while past items exist.
     */
    private int labelPosition = -1;
    /**
     * -1 unless the list is empty, when the placeholder sits at index 0.
     */
    private int emptyPosition = -1;
    private int upcomingCount;
    private int pastCount;

    private TripPlannerListener listener;

    private TripCardAdapter adapter;

    public TripPlannerAdapter(AnalyticsHelper anDataSource, final TripPlannerListener aListener,
                              TripItemListener actionListener, final GridLayoutManager layoutManager) {
        listener = aListener;
        adapter = new TripCardAdapter(anDataSource, aListener, actionListener);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isLabelPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });

        // Repeats each change the inner adapter announces as the same change on this adapter with
        // the same positions, since both describe one list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                TripPlannerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                TripPlannerAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                TripPlannerAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                TripPlannerAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 3: label item, 1: "get started" item, anything else: a card
        return viewType == 3 ? createLabelViewHolder(parent) :
                viewType == 1 ? createGetStartedViewHolder(parent) :
                        adapter.createCardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Label and placeholder rows use fixed layouts and have no card data to bind.
        if (!isLabelPosition(position) && !isEmptyPosition(position)) {
            adapter.bindCard((TripCardViewHolder) holder, position);

        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    public void setPlanner(PlannerSearchResult searchResult) {
        adapter.setItems(buildItems(searchResult));
    }

    public PlannerItem getItem(int position) {
        return adapter.getItem(position);
    }

    /**
     * Position is a row index, so past items sit at upcomingCount + 1 or later because of the
     * label. Example: upcoming 2 and past 1 give [U, U, label, P] with labelPosition 2. Removing
     * row 0 leaves upcoming 1 and moves the label to 1. Removing row 3 instead drops past to 0,
     * removes the label row and resets labelPosition to -1.
     */
    public void removeItem(int position) {
        adapter.removeItem(position);
        if (position < upcomingCount) {
            upcomingCount--;
            if (pastCount > 0) {
                labelPosition--;
            }
        } else {
            pastCount--;
            if (pastCount == 0) {
                adapter.removeItem(labelPosition);
                labelPosition = -1;
            }
        }

        // When the last trip is removed, the placeholder row takes index 0.
        if (upcomingCount + pastCount == 0) {
            emptyPosition = 0;
            adapter.insertItem(emptyPosition, new PlannerItem(1));
        }
    }

    /**
     * Inserting into an empty list first removes the placeholder. A position up to upcomingCount
     * counts as upcoming and pushes the label down one row; any later position is past. Example:
     * with upcoming 2 and no past items, addItem(item, 3) puts a label at 2 and the item at 3,
     * giving [U, U, label, P].
     */
    public void addItem(PlannerItem item, int position) {
        if (upcomingCount + pastCount == 0) {
            emptyPosition = -1;
            adapter.removeItem(0);
        }

        if (position <= upcomingCount) {
            upcomingCount++;
            if (pastCount > 0) {
                labelPosition++;
            }
        } else {
            if (labelPosition == -1) {
                labelPosition = position - 1;
                adapter.insertItem(labelPosition, new PlannerItem(3));
            }
            pastCount++;
        }

        adapter.insertItem(position, item);
    }

    private RecyclerView.ViewHolder createLabelViewHolder(ViewGroup parent) {
        View inflated = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trip_planner_label, parent, false);

        // Anonymous subclass because RecyclerView.ViewHolder is abstract; the label binds no data.
        return new RecyclerView.ViewHolder(inflated) {
        };
    }

    private RecyclerView.ViewHolder createGetStartedViewHolder(ViewGroup parent) {
        View inflated = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trip_planner_get_started, parent, false);

        // The footer button calls onAddTripClicked on the planner listener.
        return new GetStartedViewHolder(inflated, createFooterListener(),
                R.string.trip_planner_get_started_card_message,
                R.string.btn_common_get_started);
    }

    private boolean isLabelPosition(int position) {
        return position == labelPosition;
    }

    private boolean isEmptyPosition(int position) {
        return position == emptyPosition;
    }

    /**
     * Positions stay right only if getPrimaryCount and getSecondaryCount match the sizes of their
     * item lists. Example: 2 upcoming and 3 past give labelPosition 2 and six rows: two trips, the
     * label, then three trips.
     */
    private List<PlannerItem> buildItems(PlannerSearchResult searchResult) {
        // Cache counters
        upcomingCount = searchResult.getPrimaryCount();
        pastCount = searchResult.getSecondaryCount();

        // Cache the possible label position
        labelPosition = pastCount != 0 ? upcomingCount : -1;

        // Build items list
        List<PlannerItem> items = new ArrayList<>(searchResult.getPrimaryItems());
        if (searchResult.getSecondaryCount() > 0) {
            items.add(new PlannerItem(3)); // Insert the label as a list item
            items.addAll(searchResult.getSecondaryItems());
        }

        // Check when there are no items
        emptyPosition = -1;
        if (items.size() == 0) {
            emptyPosition = 0;
            items.add(new PlannerItem(1));
        }

        return items;
    }

    private FooterView.ActionClickListener createFooterListener() {
        return new FooterView.ActionClickListener() {
            @Override
            public void onActionClick(FooterActionItem footerActionItem) {
                listener.onAddTripClicked();
            }
        };
    }
}
