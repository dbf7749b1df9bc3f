/*
 * Map entry that wraps one hotel, typed HOTEL, with its pin chosen by the hotel's shortlist saved
 * state.
 */
package com.norbevia.android.modules.search.result.presenter.map.common.model;

import com.norbevia.android.R;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.model.SearchResultItem;

public final class HotelMapItem extends MapItem {

    private final Hotel hotel;

    public HotelMapItem(Hotel item) {
        this.hotel = item;
        setType(MapItemType.HOTEL);
        // Only the SAVED state gets the saved pin; every other state gets the default pin. The
        // hotel must not be null here.
        setPinResId(Hotel.ShortlistSavedState.SAVED == item.getSavedState() ? R.drawable.map_pin_saved : R.drawable.map_pin_default);
    }

    @Override
    public SearchResultItem getItem() {
        return getHotel();
    }

    public Hotel getHotel() {
        return hotel;
    }

}
