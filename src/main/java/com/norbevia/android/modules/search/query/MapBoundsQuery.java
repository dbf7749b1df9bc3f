/*
 * Adds map bounds to the prior query text, but only for requests whose view type equals "MAP".
 */
package com.norbevia.android.modules.search.query;

import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.resolver.ValueResolver;

public class MapBoundsQuery implements ValueResolver<HotelSearchRequestParams> {

    @Override
    public String resolve(String previousNodeValue, HotelSearchRequestParams value) {
        StringBuilder builder = new StringBuilder();
        if (!ValueChecks.isBlankText(previousNodeValue)) {
            builder.append(previousNodeValue);
        }

        if (value != null && "MAP".equals(value.getVt())) {
            builder.append(builder.length() > 0 ? "&" : "");
            // mb and mmh are appended verbatim, without URL encoding, so their values must already
            // be query-safe.
            builder.append("mb=").append(value.getMapBounds());
            builder.append("&mmh=").append(value.getMmh());
        }
        return builder.toString();
    }

}
