/*
 * Fills a no-results header: a message chosen by whether there were no matches at all, a primary
 * label that depends on whether the latest filter change was a multiple one, and an optional
 * secondary label naming that filter. bindListeners separately wires the header's two buttons to
 * the list callback.
 */
package com.norbevia.android.modules.search.result.presenter.list.footer;

import android.content.Context;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.search.result.filter.helper.SearchFilterHistory;
import com.norbevia.android.modules.search.result.filter.model.SearchFilterType;
import com.norbevia.android.modules.search.result.presenter.common.callback.HotelActionListener;
import com.norbevia.android.modules.search.result.viewholder.RemoveFiltersViewHolder;

public class NoResultsViewBinder {

    private final RemoveFiltersViewHolder headerViews;
    private final HotelActionListener listener;
    /**
     * True selects the no matching hotels message, false the no more matching hotels one.
     */
    private final boolean hasNoMatches;

    public NoResultsViewBinder(RemoveFiltersViewHolder headerViews, HotelActionListener listener, boolean hasNoMatches) {
        this.headerViews = headerViews;
        this.listener = listener;
        this.hasNoMatches = hasNoMatches;
    }

    public void bind(Context context) {
        headerViews.getRemoveFiltersMessage().setText(buildMessage(context));

        // Reads the newest filter history entry without removing it; the entry and its type are
        // used without a null check.
        SearchFilterType filterType = SearchFilterHistory.getInstance().peek().getFilterType();
        boolean hasMultipleFilters = SearchFilterType.MULTIPLE.equals(filterType);
        headerViews.getRemoveLastFilterPrimary().setText(hasMultipleFilters
                ? R.string.ser_res_p_remove_last_filter_multiple : R.string.ser_res_p_remove_last_filter_one);

        // Secondary text is hidden for a multiple change or when the type has no positive string
        // id, e.g. id 0.
        if (hasMultipleFilters || filterType.getStringId() <= 0) {
            headerViews.getRemoveLastFilterSecondary().setVisibility(View.GONE);
        } else {
            headerViews.getRemoveLastFilterSecondary().setVisibility(View.VISIBLE);
            headerViews.getRemoveLastFilterSecondary().setText(filterType.getStringId());
        }
    }

    private String buildMessage(Context context) {
        String brand = context.getString(R.string.brand_name);
        int mainMessage = hasNoMatches ? R.string.ser_res_p_no_matching_hotels : R.string.ser_res_p_no_more_matching_hotels;
        // The brand name fills the format argument of the chosen message.
        return context.getString(mainMessage, brand);
    }

    public void bindListeners() {
        headerViews.getRemoveLastFilterButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remove-last-filter button goes to onSortClicked and the remove-all button to
                // onFilterClicked on the same listener.
                listener.onSortClicked();
            }
        });

        headerViews.getRemoveAllFilters().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFilterClicked();
            }
        });
    }
}
