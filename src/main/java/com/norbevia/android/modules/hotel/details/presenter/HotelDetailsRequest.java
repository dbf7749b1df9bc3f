/*
 * RoboSpice request that does no network work. loadDataFromNetwork delegates to fetchHotelData,
 * which writes the hotel into HotelsSeenStorage, keyed by the search's check-in date, check-out
 * date and rooms. It then yields null as its Void result.
 */
package com.norbevia.android.modules.hotel.details.presenter;

import com.norbevia.android.modules.hoteldetails.cache.HotelsSeenStorage;
import com.norbevia.android.modules.hoteldetails.cache.SearchDates;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.request.SpiceRequest;

/**
 * Background request that records the hotel as seen for the search dates and rooms.
 */
public class HotelDetailsRequest extends SpiceRequest {

    private Long hotelId;
    private SearchModel searchModel;

    public HotelDetailsRequest(SearchModel searchModel, Long hotelId) {
        // Void.class declares the result type, matching the null that fetchHotelData returns.
        super(Void.class);
        this.searchModel = searchModel;
        this.hotelId = hotelId;
    }

    @Override
    public Object loadDataFromNetwork() throws Exception {
        return fetchHotelData();
    }

    public Void fetchHotelData() throws Exception {
        addToSeenHotels();
        return null;
    }

    private void addToSeenHotels() {
        HotelsSeenStorage seenStorage = new HotelsSeenStorage();
        // All three of check-in, check-out and rooms must be non-null; if any is missing, nothing
        // is recorded and no error is raised.
        if (ValueChecks.isNotNull(searchModel.getCheckInDate())
                && ValueChecks.isNotNull(searchModel.getCheckOutDate())
                && ValueChecks.isNotNull(searchModel.getRooms())) {
            seenStorage.addHotelSeen(new SearchDates(
                    searchModel.getCheckInDate(),
                    searchModel.getCheckOutDate(),
                    searchModel.getRooms()),
                    hotelId);
        }
    }


}
