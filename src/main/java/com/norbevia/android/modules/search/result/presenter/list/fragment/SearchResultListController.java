/*
 * Holds the search result list's adapter, its Paginate instance and two flags that other code sets
 * and reads. setup must run first, because it creates the adapter that setHotels, updateShortlist
 * and getAdapter callers work on. Only updateSelectedIds checks for a missing adapter; the other
 * adapter calls assume setup has already run.
 */
package com.norbevia.android.modules.search.result.presenter.list.fragment;

import android.support.v7.widget.RecyclerView;

import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.presenter.adapter.SearchResultListAdapter;
import com.norbevia.android.modules.search.result.presenter.tripplanner.ListLoadMoreCallback;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListHotel;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchResultListController {

    /**
     * Changed only through its setter; nothing in this class updates it on its own.
     */
    private boolean refreshing;
    private boolean paginationEnabled;
    private Paginate paginator;
    private SearchResultListAdapter adapter;

    public void setup(SearchResultListFragment listFragment, RecyclerView listView) {
        // Cards are built as ungeocoded when the destination has no geocode or the search uses the
        // device's current location, and the value stays fixed for this adapter.
        boolean ungeocoded = listFragment.getSearchResultActivity().getSearchContext().getSearchModel().getDestinationData().isUngeocoded()
                || LocationSource.CURRENT_LOCATION == listFragment.getSearchResultActivity().getSearchContext().getLocationOption();
        // Starts empty; hotels arrive later through setHotels.
        adapter = new SearchResultListAdapter(listFragment.getActivity(), listFragment, new ArrayList<Hotel>(), ungeocoded);
        // Tells RecyclerView that adapter changes don't resize the list view itself, so it can
        // skip a full relayout on each change.
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);

        // The fragment acts as the Paginate callbacks, and a load is triggered when scrolling
        // comes within 10 items of the end. While the load runs, a loading row built by
        // ListLoadMoreCallback is appended.
        paginator = Paginate.with(listView, listFragment)
            .setLoadingTriggerThreshold(10)
            .addLoadingListItem(true)
            .setLoadingListItemCreator(new ListLoadMoreCallback())
            .build();
    }

    public boolean getPaginationEnabled() {
        return paginationEnabled;
    }

    public void setPaginationEnabled(boolean paginationEnabled) {
        this.paginationEnabled = paginationEnabled;
    }

    /**
     * Redraws every row so that saved markers match the new ids, and does nothing before setup.
     */
    public void updateSelectedIds(List<Long> selectedIds) {
        if (getAdapter() != null) {
            adapter.setSavedHotelIds(selectedIds);
            adapter.notifyDataSetChanged();
        }
    }

    public void updateShortlist(Map<Long, ShortListHotel> shortlist) {
        getAdapter().updateSavedState(shortlist);
        getAdapter().notifyDataSetChanged();
    }

    public SearchResultListAdapter getAdapter() {
        return adapter;
    }

    public boolean getRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Replaces the list rather than appending to it: the adapter's own list is cleared in place
     * before the new hotels are added, so 20 shown and 5 given leaves 5.
     */
    public void setHotels(List<Hotel> hotels) {
        adapter.getHotels().clear();
        adapter.addHotels(hotels);
    }

}
