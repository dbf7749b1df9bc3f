package com.norbevia.android.modules.destination.model.recommendation;

import java.util.List;

/**
 * Destinations recommended to the user. The reply tells whether they were picked for the user's
 * current position; a cached result carries the time it was stored.
 */
public class RecommendedDestinationsResult {

    private List<RecommendedDestination> recommendedDestinations;
    private boolean fromCurrentLocation;
    private boolean fromCache;
    private long cacheTimestamp;

    public List<RecommendedDestination> getRecommendedDestinations() {
        return recommendedDestinations;
    }

    public void setRecommendedDestinations(List<RecommendedDestination> recommendedDestinations) {
        this.recommendedDestinations = recommendedDestinations;
    }

    public boolean isFromCurrentLocation() {
        return fromCurrentLocation;
    }

    public void setFromCurrentLocation(boolean fromCurrentLocation) {
        this.fromCurrentLocation = fromCurrentLocation;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public long getCacheTimestamp() {
        return cacheTimestamp;
    }

    public void setCacheTimestamp(long cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }
}
