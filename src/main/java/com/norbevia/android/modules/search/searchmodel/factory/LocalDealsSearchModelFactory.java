/*
 * Starts a one-night search from the current moment, using the base filters plus a deals-only
 * flag.
 */
package com.norbevia.android.modules.search.searchmodel.factory;

import com.norbevia.android.modules.search.model.FilterParams;

import java.util.Calendar;
import java.util.Date;

public class LocalDealsSearchModelFactory extends BaseSearchModelFactory {

    @Override
    public Date getCheckInDate() {
        return Calendar.getInstance().getTime();
    }

    @Override
    public int getNumberOfNights() {
        return 1;
    }

    @Override
    protected FilterParams createFilters() {
        // Keeps the base factory's no-auto-suggest setting and adds deals-only on top.
        FilterParams filters = super.createFilters();
        filters.setDealsOnly(true);
        return filters;
    }
}
