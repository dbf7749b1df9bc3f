/*
 * Chains ValueResolver steps: each step receives the previous step's output as its prior value, so
 * the result builds up in list order.
 */
package com.norbevia.android.modules.search.query;

import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.resolver.ValueResolver;

import java.util.List;

public class CompositeQuery implements ValueResolver<HotelSearchRequestParams> {

    private final List<ValueResolver<HotelSearchRequestParams>> queries;

    public CompositeQuery(List<ValueResolver<HotelSearchRequestParams>> queries) {
        this.queries = queries;
    }

    @Override
    public String resolve(String previousNodeValue, HotelSearchRequestParams value) {
        // A null seed becomes "", so the method does not return null when no step runs.
        String result = (previousNodeValue == null) ? "" : previousNodeValue;
        if (ValueChecks.isNotEmptyCollection(queries)) {
            // each query extends the result of the one before it
            for (ValueResolver<HotelSearchRequestParams> query : queries) {
                result = query.resolve(result, value);
            }
        }
        return result;
    }
}
