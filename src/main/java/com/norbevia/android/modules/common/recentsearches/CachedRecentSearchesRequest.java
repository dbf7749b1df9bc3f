/*
 * RoboSpice request whose loadDataFromNetwork returns the loader's cached recent searches through
 * loadRecentSearches. The RecentSearchesLoader is created per request. loadRecentSearches is
 * public, so it can also be called directly for the same result.
 */
package com.norbevia.android.modules.common.recentsearches;

import com.norbevia.android.modules.recentsearches.loader.RecentSearchesLoader;
import com.norbevia.android.modules.recentsearches.model.RecentSearchesResult;
import com.octo.android.robospice.request.SpiceRequest;

public class CachedRecentSearchesRequest extends SpiceRequest<RecentSearchesResult> {

    private RecentSearchesLoader service;

    public CachedRecentSearchesRequest() {
        // Passes the result class to SpiceRequest so the request is typed to RecentSearchesResult.
        super(RecentSearchesResult.class);
        this.service = new RecentSearchesLoader();
    }

    @Override
    public RecentSearchesResult loadDataFromNetwork() throws Exception {
        return loadRecentSearches();
    }

    public RecentSearchesResult loadRecentSearches() throws Exception {
        return service.loadCachedRecentSearches();
    }
}
