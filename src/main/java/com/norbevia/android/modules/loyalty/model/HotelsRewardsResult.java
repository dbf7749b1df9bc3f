package com.norbevia.android.modules.loyalty.model;

import com.norbevia.android.modules.common.model.response.ResponseErrors;
import com.norbevia.android.modules.common.model.response.ServiceResponse;

/**
 * Service response holding the user's rewards status; it tells whether it was read from the
 * cache, and when that copy was stored.
 */
public class HotelsRewardsResult extends ServiceResponse<HotelsRewardsRemoteResult, ResponseErrors> {

    private boolean fromCache;
    private long cacheTimestamp;

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * A result read from the cache is shown first and then refreshed from the server.
     */
    public boolean isRefreshNeeded() {
        return fromCache;
    }

    public long getCacheTimestamp() {
        return cacheTimestamp;
    }

    public void setCacheTimestamp(long cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }
}
