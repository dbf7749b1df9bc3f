package com.norbevia.android.modules.recentsearches.model;

import java.util.List;

/**
 * The user's recent searches; a result read from the cache asks for a network refresh.
 */
public class RecentSearchesResult {

    private List<RecentSearch> recentSearches;
    private boolean fromCache;
    private Long cacheTimestamp;

    public List<RecentSearch> getRecentSearches() {
        return recentSearches;
    }

    public void setRecentSearches(List<RecentSearch> recentSearches) {
        this.recentSearches = recentSearches;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setCacheTimestamp(Long cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

    public boolean needsNetworkRefresh() {
        return fromCache;
    }
}
