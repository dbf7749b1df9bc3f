/*
 * Turns a hotel search JSON reply into a HotelSearchResponse through the Jackson-based adapter.
 * When parsing yields null, it returns a new response whose errors hold
 * REMOTE_SERVICE_ACCESS_PROBLEM, so this method never returns null.
 */
package com.norbevia.android.modules.search.service;

import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.search.model.HotelSearchErrorCode;
import com.norbevia.android.modules.search.model.HotelSearchErrors;
import com.norbevia.android.modules.search.model.HotelSearchResponse;

public class HotelSearchParser {

    private JsonAdapter parser = new JacksonAdapter();

    public HotelSearchResponse parseHotelSearchResponse(String jsonResponse) {

        HotelSearchResponse hotelSearchResponse = parser.parse(jsonResponse, HotelSearchResponse.class);

        // HotelSearchService uses the same code for a network failure.
        if (hotelSearchResponse == null) {
            HotelSearchErrors hotelSearchErrors = new HotelSearchErrors();
            hotelSearchErrors.getSearchError().add(HotelSearchErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM);
            hotelSearchResponse = new HotelSearchResponse();
            hotelSearchResponse.setErrors(hotelSearchErrors);
        }

        return hotelSearchResponse;
    }

}
