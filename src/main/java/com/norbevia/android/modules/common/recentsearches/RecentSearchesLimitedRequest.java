/*
 * RoboSpice request that returns the loader's fetchRecentSearches result. The int constructor
 * clamps a negative limit to zero before building the loader. The no-argument constructor uses the
 * loader's own default.
 */
package com.norbevia.android.modules.common.recentsearches;

import com.norbevia.android.modules.recentsearches.loader.RecentSearchesLoader;
import com.norbevia.android.modules.recentsearches.model.RecentSearchesResult;
import com.octo.android.robospice.request.SpiceRequest;

public class RecentSearchesLimitedRequest extends SpiceRequest<RecentSearchesResult> {

    private RecentSearchesLoader service;

    public RecentSearchesLimitedRequest() {
        super(RecentSearchesResult.class);
        this.service = new RecentSearchesLoader();
    }

    public RecentSearchesLimitedRequest(int limit) {
        super(RecentSearchesResult.class);
        // Negative values become 0 and others pass unchanged; for example, -5 becomes 0 and 3
        // stays 3.
        limit = Math.max(0, limit);
        this.service = new RecentSearchesLoader(limit);
    }

    @Override
    public RecentSearchesResult loadDataFromNetwork() throws Exception {
        return loadRecentSearches();
    }

    public RecentSearchesResult loadRecentSearches() throws Exception {
        return service.fetchRecentSearches();
    }
}
