/*
 * Adapts the shared hotel list actions to a search result map fragment. The hotel list is whatever
 * fragment.getHotels() returns, and removal from the source removes the same object from that
 * call's list. Removing or restoring a row is forwarded to the fragment's selection and info
 * callbacks with the position. refreshData only sends a planner map analytics event.
 */
package com.norbevia.android.modules.search.result.presenter.list.actions;

import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.presenter.map.common.fragment.BaseSearchResultMapFragment;

import java.util.List;

public class TripPlannerPresenter extends HotelListActions {

    private BaseSearchResultMapFragment fragment;

    public TripPlannerPresenter(BaseSearchResultMapFragment fragment, AnalyticsHelper plannerTracker, HotelDetailsTracker detailsTracker) {
        super(fragment.getSearchResultActivity(), plannerTracker, detailsTracker);
        this.fragment = fragment;
    }

    @Override
    protected void removeItemAt(int position) {
        fragment.onHotelSelected(position);
    }

    @Override
    protected void removeHotelFromSource(Hotel hotel) {
        fragment.getHotels().remove(hotel);
    }

    @Override
    protected void insertHotelAt(Hotel hotel, int position) {
        fragment.onHotelInfoClicked(hotel, position);
    }

    @Override
    protected List<Hotel> getHotels() {
        return fragment.getHotels();
    }

    @Override
    protected void refreshData() {
        tripPlannerStore.trackPlannerMapIntl();
    }

}
