package com.norbevia.android.modules.currency.model.exchange;

/**
 * An exchange rate reply of the rates service; it tells whether it was read from the cache, and
 * when that copy was stored.
 */
public class CurrencyExchangeResult {

    private boolean fromCache;
    private Long cacheTimestamp;

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setCacheTimestamp(Long cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }
}
