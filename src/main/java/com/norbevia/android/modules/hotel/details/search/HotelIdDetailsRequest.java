/*
 * Supplies search params holding only the hotel id as hid. HotelIdValidator then checks just that
 * field, so a null hotel id makes loading throw WrongSearchParamsException.
 */
package com.norbevia.android.modules.hotel.details.search;

import com.norbevia.android.modules.hotel.details.validation.HotelIdValidator;
import com.norbevia.android.modules.search.model.HotelSearchRequestParams;

/**
 * Creates search parameters with hotel id.
 */
public final class HotelIdDetailsRequest extends HotelDetailsBaseRequest {

    public HotelIdDetailsRequest(Long hotelId) {
        super(hotelId, new HotelIdValidator());
    }

    @Override
    protected HotelSearchRequestParams createSearchParams() {
        final HotelSearchRequestParams searchParams = new HotelSearchRequestParams();
        searchParams.setHid(getHotelId());

        return searchParams;
    }
}
