/*
 * Stateless shared NumericFunction that returns one room's adult count, which
 * SearchParams.getNumberOfAdults sums over all rooms.
 */
package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.HotelSearchRoomsParam;

import shared.util.collection.fluent.NumericFunction;

final class AdultsCountFunction implements NumericFunction<HotelSearchRoomsParam, Integer> {

    @Override
    public Integer apply(HotelSearchRoomsParam hotelSearchRoomsParam) {
        return hotelSearchRoomsParam.getNumberOfAdults();
    }

    /**
     * Created once when the class loads; the private constructor leaves getInstance() as the only
     * way to obtain it.
     */
    private static final AdultsCountFunction instance = new AdultsCountFunction();

    private AdultsCountFunction() {
        // shared instance only, see getInstance()
    }

    public static NumericFunction<HotelSearchRoomsParam, Integer> getInstance() {
        return instance;
    }

}
