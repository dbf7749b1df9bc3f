package com.norbevia.android.modules.common.destinations.recommendation;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.destination.fetch.RecommendedDestinationsFetcher;
import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestinationsResult;
import com.octo.android.robospice.e.g_2;

/**
 * Same result type as RecommendedDestinationsRequest2, but calls fetch with the geolocation fixed
 * at construction; it is passed on unchecked.
 */
public class RecommendedDestinationsByLocationRequest extends g_2 {

    private Geolocation geolocation;
    private RecommendedDestinationsFetcher repository;

    public RecommendedDestinationsByLocationRequest(Geolocation geolocation){
        super(RecommendedDestinationsResult.class);
        this.repository = new RecommendedDestinationsFetcher();
        this.geolocation = geolocation;
    }

    @Override
    public Object b() throws Exception {
        return loadRecommendedDestinationsForLocation();
    }

    /**
     * loads the recommended destinations for the given location
     */
    public RecommendedDestinationsResult loadRecommendedDestinationsForLocation() throws Exception {
        return repository.fetch(geolocation);
    }

}
