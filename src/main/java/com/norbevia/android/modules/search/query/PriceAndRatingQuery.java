/*
 * Appends the request's price and rating filters to the prior query text in a fixed order: hotel
 * name, minimum guest rating, minimum price, maximum price with its multiplier, star ratings and
 * the deals-only flag. Each helper writes nothing for a null or unset input and adds '&' only when
 * the builder already holds text. A null request or null filters leaves just the prior text.
 */
package com.norbevia.android.modules.search.query;

import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.modules.search.model.PriceFilter;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.resolver.ValueResolver;

import java.util.List;

public class PriceAndRatingQuery implements ValueResolver<HotelSearchRequestParams> {

    @Override
    public String resolve(String previousNodeValue, HotelSearchRequestParams value) {
        FilterParams filters = null;
        if (value != null) {
            filters = value.getFilters();
        }

        StringBuilder builder = new StringBuilder();
        if (!ValueChecks.isBlankText(previousNodeValue)) {
            builder.append(previousNodeValue);
        }
        if (filters != null) {
            appendHotelName(builder, filters.getHotelName());
            appendMinGuestRating(builder, filters.getMinGuestRating());
            appendMinPrice(builder, filters.getPriceFilter());
            appendMaxPrice(builder, filters.getPriceFilter());
            appendStarRatings(builder, filters.getStarRating());
            appendDealsOnly(builder, filters.getDealsOnly());
        }
        return builder.toString();
    }

    /**
     * Any non-null minimum is written, including zero and negative values, which is unlike the
     * maximum.
     */
    private void appendMinPrice(StringBuilder builder, PriceFilter filter) {
        if (filter != null && filter.getMinPrice() != null) {
            Integer minPrice = filter.getMinPrice();
            if (minPrice != null) {
                builder.append(builder.length() > 0 ? "&" : "");
                builder.append("minp=");
                builder.append(minPrice.toString());
            }
        }
    }

    /**
     * The maximum is written only when it is above zero, and pfm follows only in that case, so a
     * multiplier without a positive maximum is dropped. For example, minPrice 0, maxPrice 200 and
     * multiplier 2 give minp=0&maxp=200&pfm=2.
     */
    private void appendMaxPrice(StringBuilder builder, PriceFilter filter) {
        if (filter != null && filter.getMaxPrice() != null) {
            Integer maxPrice = filter.getMaxPrice();
            Integer multiplier = filter.getPriceFilterMultiplier();
            if (maxPrice != null && maxPrice > 0) {
                builder.append(builder.length() > 0 ? "&" : "");
                builder.append("maxp=");
                builder.append(maxPrice.toString());

                if (multiplier != null) {
                    // No separator check is needed because maxp was just appended.
                    builder.append("&");
                    builder.append("pfm=");
                    builder.append(multiplier.toString());
                }
            }
        }
    }

    /**
     * Each star level becomes its own sr pair; for example, [3, 4] gives sr=3&sr=4.
     */
    private void appendStarRatings(StringBuilder builder, List<Integer> value) {
        if (ValueChecks.isNotEmptyCollection(value)) {
            for (int i = 0; i < value.size(); i++) {
                builder.append(builder.length() > 0 ? "&" : "").append("sr=").append(value.get(i).toString());
            }
        }
    }

    private void appendHotelName(StringBuilder builder, String hotelName) {
        if (ValueChecks.isNotBlankText(hotelName)) {
            // Only the hotel name is URL-encoded; the other pairs in this class hold numbers or
            // fixed text.
            String encodedHotelName = UrlEncoder.urlEncode(hotelName);
            builder.append((builder.length() > 0) ? "&" : "").append("hotelName=").append(encodedHotelName);
        }
    }

    private void appendMinGuestRating(StringBuilder builder, Integer minGuestRating) {
        // A rating of zero or less counts as no filter.
        if (minGuestRating != null && minGuestRating > 0) {
            builder.append((builder.length() > 0) ? "&" : "").append("ming=").append(minGuestRating.toString());
        }
    }

    private void appendDealsOnly(StringBuilder builder, Boolean enabled) {
        // Only Boolean.TRUE writes dfe=on; null and false write nothing.
        if (enabled != null && enabled == true) {
            builder.append(builder.length() > 0 ? "&" : "").append("dfe=on");
        }
    }

}
