/*
 * Creates the resolvers for a hotel search query and returns them in the order their fragments
 * appear in the final string, with the destination first.
 */
package com.norbevia.android.modules.search.query;

import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.modules.common.resolver.ValueResolver;

import java.util.ArrayList;
import java.util.List;

public class QueryFactory {

    public DestinationQuery createDestinationQuery() {
        return new DestinationQuery();
    }

    /**
     * Each call builds a fresh list with the supplied DestinationQuery first, so it receives the
     * chain's seed. The later steps are new instances on every call.
     */
    public List<ValueResolver<HotelSearchRequestParams>> createQueries(DestinationQuery destinationQuery) {
        List<ValueResolver<HotelSearchRequestParams>> composition = new ArrayList<ValueResolver<HotelSearchRequestParams>>();
        composition.add(destinationQuery);
        composition.add(new RoomsQuery());
        composition.add(new PriceAndRatingQuery());
        composition.add(new ListFilterQuery());
        composition.add(new MapBoundsQuery());
        composition.add(new HotelDetailsQuery());
        return composition;
    }

    public List<ValueResolver<HotelSearchRequestParams>> createDefaultQueries() {
        return createQueries(createDestinationQuery());
    }
}
