/*
 * Serves a RoboSpice request whose network hook only delegates to loadRecommendedDestinations,
 * which returns what the fetcher's fetchFromCache gives. Each request builds its own fetcher in
 * the constructor.
 */
package com.norbevia.android.modules.common.destinations.recommendation;

import com.norbevia.android.modules.destination.fetch.RecommendedDestinationsFetcher;
import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestinationsResult;
import com.octo.android.robospice.request.SpiceRequest;

/**
 * Loads recommended destinations from the fetcher's cache only, with no location; see
 * RecommendedDestinationsByLocationRequest for the location variant.
 */
public class CachedRecommendedDestinationsRequest extends SpiceRequest<RecommendedDestinationsResult> {

    private RecommendedDestinationsFetcher repository;

    public CachedRecommendedDestinationsRequest(){
        super(RecommendedDestinationsResult.class);
        this.repository = new RecommendedDestinationsFetcher();
    }

    @Override
    public RecommendedDestinationsResult loadDataFromNetwork() throws Exception {
        // No network call is made here. Any exception from the fetcher passes out unchanged, and
        // RoboSpice reports it as a failed request.
        return loadRecommendedDestinations();
    }

    /**
     * loads the recommended destinations
     */
    public RecommendedDestinationsResult loadRecommendedDestinations() throws Exception {
        return repository.fetchFromCache();
    }

}
