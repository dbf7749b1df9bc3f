/*
 * Finds the list screen's views once, from the root, and exposes them. getListView and
 * getRecyclerView return the same object; only the second belongs to the SearchResultListView
 * interface.
 */
package com.norbevia.android.modules.search.result.viewholder.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.search.result.view.list.SearchResultListView;

/**
 * Looks up the views of the result list layout: the hotel list, its header and the late-night
 * check-in banner.
 */
public class SearchResultListViewHolder implements SearchResultListView {

    private final RecyclerView recyclerView;
    /**
     * Reachable only through getHeaderView, because the interface has no header accessor.
     */
    private final View headerView;
    private final View lateNightBanner;

    public SearchResultListViewHolder(View root) {
        // findViewById returns null when the id is missing, and the cast throws if the view is not
        // a RecyclerView.
        this.recyclerView = (RecyclerView) root.findViewById(R.id.ser_res_p_list_recycler_view);
        this.headerView = root.findViewById(R.id.ser_res_p_list_header);
        this.lateNightBanner = root.findViewById(R.id.ser_res_p_late_night_checkin_banner);
    }

    public RecyclerView getListView() {
        return recyclerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getLateNightBanner() {
        return lateNightBanner;
    }
}
