package com.norbevia.android.modules.hotel.details.validation;

import com.norbevia.android.modules.search.model.HotelSearchRequestParams;

/**
 * Each request subclass picks its validator. A false result makes the request throw
 * WrongSearchParamsException.
 */
public interface HotelSearchValidator {

    /**
     * Validates request parameters.
     *
     * @param searchParams params to validate.
     * @return true if parameters are correct.
     */
    boolean validate(final HotelSearchRequestParams searchParams);
}
