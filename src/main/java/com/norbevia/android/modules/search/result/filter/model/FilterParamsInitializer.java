/*
 * Fills unset fields of one FilterParams with default values and returns that same object. It
 * covers hotel name, star rating, price filter, minimum guest rating and deals-only, and leaves
 * other fields untouched. Without a FilterParams argument, it starts from an empty one built with
 * FilterParamsBuilder. The stored application context supplies the default maximum price.
 */
package com.norbevia.android.modules.search.result.filter.model;

import android.content.Context;

import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.result.filter.helper.PriceRangeFormatter;

import java.util.ArrayList;

public class FilterParamsInitializer {

    private FilterParams filterParams;

    private Context context;

    public FilterParamsInitializer(Context context) {
        this(context, FilterParams.FilterParamsBuilder.newBuilder().build());
    }

    public FilterParamsInitializer(Context context, FilterParams filterParams) {
        // The application context is kept rather than the caller's context. It is only read when a
        // missing maximum price is looked up.
        this.context = context.getApplicationContext();
        this.filterParams = filterParams;
    }

    /**
     * Mutates and returns the held instance rather than a new one. A second call returns the same
     * object, with already-set fields left alone.
     */
    public FilterParams applyDefaults() {
        setDefaultHotelName(filterParams);
        setDefaultStarRating(filterParams);
        setDefaultPrice(filterParams);
        setDefaultMinGuestRating(filterParams);
        setDefaultDealsOnly(filterParams);
        return filterParams;
    }

    private void setDefaultHotelName(FilterParams filterParams) {
        if (filterParams.getHotelName() == null) {
            filterParams.setHotelName("");
        }
    }

    private void setDefaultStarRating(FilterParams filterParams) {
        if (filterParams.getStarRating() == null) {
            filterParams.setStarRating(new ArrayList<Integer>());
        }
    }

    private void setDefaultPrice(FilterParams filterParams) {
        // When the price filter itself is null, none is created and the price stays null.
        if (filterParams.getPriceFilter() != null) {
            if (filterParams.getPriceFilter().getMinPrice() == null) {
                filterParams.getPriceFilter().setMinPrice(0);
            }
            if (filterParams.getPriceFilter().getMaxPrice() == null) {
                filterParams.getPriceFilter().setMaxPrice(PriceRangeFormatter.getInstance().getMaxPrice(context));
            }
            // Null or any value below 1 is replaced. For example, a multiplier of 0 becomes the
            // default multiplier.
            if (filterParams.getPriceFilter().getPriceFilterMultiplier() == null
                || filterParams.getPriceFilter().getPriceFilterMultiplier() < 1) {
                filterParams.getPriceFilter().setPriceFilterMultiplier(PriceRangeFormatter.getDefaultMultiplier());
            }
        }
    }

    private void setDefaultMinGuestRating(FilterParams filterParams) {
        // Negative ratings collapse to 0 along with null. For example, -2 becomes 0, while 4 stays
        // 4.
        if (filterParams.getMinGuestRating() == null || filterParams.getMinGuestRating() <= 0) {
            filterParams.setMinGuestRating(0);
        }
    }

    private void setDefaultDealsOnly(FilterParams filterParams) {
        if (filterParams.getDealsOnly() == null) {
            filterParams.setDealsOnly(false);
        }
    }
}
