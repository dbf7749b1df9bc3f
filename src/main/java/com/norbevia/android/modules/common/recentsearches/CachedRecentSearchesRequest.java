package com.norbevia.android.modules.common.recentsearches;

import com.norbevia.android.modules.recentsearches.loader.RecentSearchesLoader;
import com.norbevia.android.modules.recentsearches.model.RecentSearchesResult;
import com.octo.android.robospice.e.g_2;

public class CachedRecentSearchesRequest extends g_2 {

    private RecentSearchesLoader service;

    /**
     * Reads the cached searches through loadCachedRecentSearches, where
     * RecentSearchesLimitedRequest calls fetchRecentSearches.
     */
    public CachedRecentSearchesRequest() {
        super(RecentSearchesResult.class);
        this.service = new RecentSearchesLoader();
    }

    @Override
    public Object b() throws Exception {
        return loadRecentSearches();
    }

    public RecentSearchesResult loadRecentSearches() throws Exception {
        return service.loadCachedRecentSearches();
    }
}
