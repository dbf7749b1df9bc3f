package com.norbevia.android.modules.common.destinations.recommendation;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.destination.fetch.RecommendedDestinationsFetcher;
import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestinationsResult;
import com.octo.android.robospice.request.SpiceRequest;

/**
 * Same result type as CachedRecommendedDestinationsRequest, but calls fetch with the geolocation fixed
 * at construction; it is passed on unchecked.
 */
public class RecommendedDestinationsByLocationRequest extends SpiceRequest<RecommendedDestinationsResult> {

    private Geolocation geolocation;
    private RecommendedDestinationsFetcher repository;

    public RecommendedDestinationsByLocationRequest(Geolocation geolocation){
        super(RecommendedDestinationsResult.class);
        this.repository = new RecommendedDestinationsFetcher();
        this.geolocation = geolocation;
    }

    @Override
    public RecommendedDestinationsResult loadDataFromNetwork() throws Exception {
        return loadRecommendedDestinationsForLocation();
    }

    /**
     * loads the recommended destinations for the given location
     */
    public RecommendedDestinationsResult loadRecommendedDestinationsForLocation() throws Exception {
        return repository.fetch(geolocation);
    }

}
