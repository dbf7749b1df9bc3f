/*
 * Accepts params solely on a non-null hid and ignores dates and rooms.
 */
package com.norbevia.android.modules.hotel.details.validation;

import com.norbevia.android.modules.search.model.HotelSearchRequestParams;

/**
 * Validates search parameters of {@link com.norbevia.android.modules.hotel.details.search.HotelIdDetailsRequest}
 */
public class HotelIdValidator implements HotelSearchValidator {

    @Override
    public boolean validate(HotelSearchRequestParams searchParams) {
        return searchParams.getHid() != null;

    }
}
