/*
 * On click, reports the room's hybrid price as pay-now and then starts room-details navigation.
 * The navigation is built from the activity, the hotel details context, the search model, the
 * search history, the hotel details taken from that context, and the room. The activity and
 * tracker are fixed. The other four values come from setters or from the listener being copied.
 * Subclasses override reportHybridPrice to change the report, or onViewClicked to navigate
 * somewhere else.
 */
package com.norbevia.android.modules.hotel.details.room.handlers;

import android.view.View;

import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

public class RoomDetailsClickListener extends ClickListener {

    private final HcomBaseActivity activity;

    private SearchModel searchModel;

    private SearchFormHistory searchFormHistory;

    private HotelRoomDetail roomDetail;

    private HotelDetailsContext hotelDetailsContext;

    private final HotelDetailsTracker priceReporter;

    /**
     * Copies every field reference, including ones still null, so the copy behaves like the source
     * until one of its setters is called.
     */
    public RoomDetailsClickListener(RoomDetailsClickListener listener) {
        activity = listener.activity;
        searchModel = listener.searchModel;
        searchFormHistory = listener.searchFormHistory;
        roomDetail = listener.roomDetail;
        hotelDetailsContext = listener.hotelDetailsContext;
        priceReporter = listener.priceReporter;
    }

    public RoomDetailsClickListener(HcomBaseActivity activity, HotelDetailsTracker priceReporter) {
        this.activity = activity;
        this.priceReporter = priceReporter;
    }

    @Override
    public void onViewClicked(View v) {
        // The report is sent before navigation starts. Both hotelDetailsContext and roomDetail
        // must be set first, because they are dereferenced here and in reportHybridPrice.
        reportHybridPrice();
        new NavigationFactory()
                .createRoomDetailsNavigation(activity, hotelDetailsContext, searchModel, searchFormHistory, hotelDetailsContext.getHotelDetails(),
                        roomDetail).start();
    }

    /**
     * Subclass hook: HybridPriceRoomClickListener overrides it to report pay-later instead of
     * pay-now.
     */
    protected void reportHybridPrice() {
        priceReporter.trackHybridPayNow(roomDetail.getHybridPriceReportingDetails());
    }

    public HcomBaseActivity getActivity() {
        return activity;
    }

    public SearchModel getSearchModel() {
        return searchModel;
    }

    public void setSearchModel(SearchModel searchModel) {
        this.searchModel = searchModel;
    }

    public void setSearchFormHistory(SearchFormHistory searchFormHistory) {
        this.searchFormHistory = searchFormHistory;
    }

    public SearchFormHistory getSearchFormHistory() {
        return searchFormHistory;
    }

    public HotelRoomDetail getRoomDetail() {
        return roomDetail;
    }

    public void setRoomDetail(HotelRoomDetail roomDetail) {
        this.roomDetail = roomDetail;
    }

    public HotelDetailsContext getHotelDetailsContext() {
        return hotelDetailsContext;
    }

    public void setHotelDetailsContext(HotelDetailsContext hotelDetailsContext) {
        this.hotelDetailsContext = hotelDetailsContext;
    }
}
