/*
 * Appends the fromHotelDetails marker and hotel id to the prior query text, but only when the
 * request's fromHotelDetails flag is true and it carries a hid.
 */
package com.norbevia.android.modules.search.query;

import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.resolver.ValueResolver;

public class HotelDetailsQuery implements ValueResolver<HotelSearchRequestParams> {

    @Override
    public String resolve(String previousNodeValue, HotelSearchRequestParams value) {
        StringBuilder builder = new StringBuilder();
        if (!ValueChecks.isBlankText(previousNodeValue)) {
            builder.append(previousNodeValue);
        }

        // The null check on the Boolean comes before it is unboxed. The pair always starts with
        // '&', so it expects text already in the builder.
        if (value != null && value.getFromHotelDetails() != null && value.getFromHotelDetails() && value.getHid() != null) {
            builder.append(String.format("&fromHotelDetails=true&hid=%d", value.getHid()));
        }
        return builder.toString();
    }

}
