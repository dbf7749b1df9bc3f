/*
 * Validates hotel search parameters and collects every error code found; an empty collection means
 * the form is valid. At present only the destination is checked.
 */
package com.norbevia.android.modules.search.validation;

import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.search.model.HotelSearchFormErrorCode;
import com.norbevia.android.modules.search.model.HotelSearchRequestParams;

import java.util.ArrayList;
import java.util.Collection;

public class SearchFormValidator {

    public Collection<HotelSearchFormErrorCode> validate(HotelSearchRequestParams hotelSearchRequest) {
        Collection<HotelSearchFormErrorCode> result = new ArrayList<>();

        checkDestination(hotelSearchRequest, result);

        return result;
    }

    // Reports a problem if there is no destination name and neither a destination id nor a hotel id
    private void checkDestination(HotelSearchRequestParams hotelSearchRequest, Collection<HotelSearchFormErrorCode> result) {
        // Both halves must hold for the error. A blank name with destination id 5 passes, while a
        // blank name with both the destination id and the hotel id null fails.
        if ((hotelSearchRequest.getDestinationParams() == null || ValueChecks.isBlankText(hotelSearchRequest.getDestinationParams().getDestination()))
                && (ValueChecks.isNull(hotelSearchRequest) || ValueChecks.isNull(hotelSearchRequest.getDestinationParams())
                || (ValueChecks.isNull(hotelSearchRequest.getDestinationParams().getDestinationId()) && ValueChecks.isNull(hotelSearchRequest.getHid())))) {
            result.add(HotelSearchFormErrorCode.DESTINATION_NAME_PROBLEM);
        }
    }
}
