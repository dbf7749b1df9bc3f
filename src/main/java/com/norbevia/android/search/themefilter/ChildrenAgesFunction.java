/*
 * Stateless shared function that returns one room's list of children ages.
 * SearchParams.getNumberOfChildren maps rooms through it, drops null lists and sums the remaining
 * list sizes.
 */
package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.model.HotelSearchRoomsParam;

import java.util.List;

import shared.util.collection.fluent.Function;

final class ChildrenAgesFunction implements Function<HotelSearchRoomsParam, List<Integer>> {

    @Override
    public List<Integer> apply(HotelSearchRoomsParam hotelSearchRoomsParam) {
        return hotelSearchRoomsParam.getChildrenAges();
    }

    /**
     * Single instance created eagerly, reachable only through getInstance().
     */
    private static final ChildrenAgesFunction instance = new ChildrenAgesFunction();

    private ChildrenAgesFunction() {
        // shared instance only, see getInstance()
    }

    public static Function<HotelSearchRoomsParam, List<Integer>> getInstance() {
        return instance;
    }

}
