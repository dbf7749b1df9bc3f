/*
 * Fills the base request's map by calling the fetcher's fetch for each id.
 */
package com.norbevia.android.modules.common.destinations.search;

import com.norbevia.android.modules.destination.model.search.DestinationSearchResult;

import java.util.List;

public class DestinationSearchSummaryRequest extends BaseDestinationSearchRequest {

    public DestinationSearchSummaryRequest(List<Long> ids) {
        super(ids);
    }

    @Override
    protected DestinationSearchResult loadDestination(long destinationId) {
        // Sets the id on the shared fetcher before each fetch. Because the fetcher is shared, the
        // calls must stay one after another.
        return getRepository().setDestinationId(destinationId).fetch();
    }

}
