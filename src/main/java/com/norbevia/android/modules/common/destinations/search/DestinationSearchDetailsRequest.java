/*
 * Fills the base request's map from the fetcher's cache only, with no network fetch.
 */
package com.norbevia.android.modules.common.destinations.search;

import com.norbevia.android.modules.destination.model.search.DestinationSearchResult;

import java.util.List;

public class DestinationSearchDetailsRequest extends BaseDestinationSearchRequest {

    public DestinationSearchDetailsRequest(List<Long> ids) {
        super(ids);
    }

    @Override
    protected DestinationSearchResult loadDestination(long destinationId) {
        // Sets the id on the shared fetcher, then reads; each call overwrites the id set by the
        // previous one.
        return getRepository().setDestinationId(destinationId).fetchFromCache();
    }

}
