/*
 * Binds the shared hotel list actions to a trip planner list fragment and its adapter. The visible
 * list is the adapter's hotel list, while the backing source is the fragment's hotels-by-id map.
 * Removal deletes the adapter row and the map key, and restoring rebuilds the adapter list from
 * the map's values. After rows change, item decorations are invalidated on a short delay.
 */
package com.norbevia.android.modules.search.result.presenter.list.actions;

import android.os.Handler;

import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.presenter.adapter.TripPlannerAdapter;
import com.norbevia.android.modules.search.result.presenter.list.fragment.TripPlannerListFragment;

import java.util.LinkedList;
import java.util.List;

public class TripPlannerListActions extends HotelListActions {

    private TripPlannerListFragment fragment;

    public TripPlannerListActions(TripPlannerListFragment fragment, AnalyticsHelper tripPlannerStore, HotelDetailsTracker detailsTracker) {
        super(fragment.getResultActivity(), tripPlannerStore, detailsTracker);
        this.fragment = fragment;
    }

    @Override
    protected void removeItemAt(int position) {
        getAdapter().removeHotel(position);
        // Decorations are refreshed only after the adapter row is gone.
        refreshDecorations();
    }

    @Override
    public void onHotelInserted(Hotel hotel, int position) {
        // The base clears the planner flag and calls insertHotelAt, so decorations are refreshed
        // after the row is back.
        super.onHotelInserted(hotel, position);
        refreshDecorations();
    }

    @Override
    protected void refreshData() {
        // No data is reloaded; this only sends an analytics event before the details page opens.
        tripPlannerStore.trackSearchResultPageIntl();
    }

    @Override
    protected void removeHotelFromSource(Hotel hotel) {
        // The map is keyed by hotel id, so removal goes by id, not by object.
        fragment.getHotelsById().remove(hotel.getHotelId());
    }

    @Override
    protected void insertHotelAt(Hotel hotel, int position) {
        // Captured before the list is replaced, to tell an empty adapter from a filled one.
        int currentSize = getAdapter().getHotelCount();
        // The adapter list is rebuilt from the map values in the map's iteration order; the
        // position argument only drives the notification and the scroll.
        getAdapter().setHotels(new LinkedList(fragment.getHotelsById().values()));
        // From an empty adapter (0 rows) the whole set is refreshed; otherwise only the inserted
        // row is announced, e.g. position 2.
        if (currentSize == 0) {
            getAdapter().notifyDataSetChanged();
        } else {
            getAdapter().notifyItemInserted(position);
        }
        // Scrolls only when the row is first or last: with 5 hotels after insertion, position 0 or
        // 4 scrolls and 2 does not.
        if (position == 0 || position == getAdapter().getHotelCount() - 1) {
            fragment.getRecyclerView().scrollToPosition(position);
        }
        getActivity().getPlannerListener().onRestored(hotel);
    }

    public void refreshCards() {
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected List<Hotel> getHotels() {
        return getAdapter().getHotels();
    }

    private TripPlannerAdapter getAdapter() {
        return fragment.getAdapter();
    }

    private void refreshDecorations() {
        // Runs 200 ms later on the looper of the calling thread, which must have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.getRecyclerView().invalidateItemDecorations();
            }
        }, 200);
    }
}
