package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.HotelSearchRoomsParam;

import b.a.a.a.a.d_2;

/**
 * Reads the adult count of one room for getNumberOfAdults. It is stateless, so one shared instance
 * serves all calls.
 */
final class AdultsCountFunction implements d_2<HotelSearchRoomsParam, Integer> {

    @Override
    public Integer a(HotelSearchRoomsParam hotelSearchRoomsParam) {
        return hotelSearchRoomsParam.getNumberOfAdults();
    }

    private static final AdultsCountFunction instance = new AdultsCountFunction();

    private AdultsCountFunction() {
        // shared instance only, see getInstance()
    }

    public static d_2<HotelSearchRoomsParam, Integer> getInstance() {
        return instance;
    }

}
