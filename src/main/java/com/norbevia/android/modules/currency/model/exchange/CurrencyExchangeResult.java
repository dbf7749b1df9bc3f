package com.norbevia.android.modules.currency.model.exchange;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * An exchange rate reply of the rates service: the base currency and one quote per quote
 * currency; it tells whether it was read from the cache, and when that copy was stored.
 */
public class CurrencyExchangeResult {

    private boolean fromCache;
    private Long cacheTimestamp;
    private String baseCurrency;
    private Map<String, CurrencyExchangeQuote> quotes;

    public boolean isCached() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public Long getCacheTimestamp() {
        return cacheTimestamp;
    }

    public void setCacheTimestamp(Long cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

    @JsonProperty("base_currency")
    public String getBaseCurrency() {
        return baseCurrency;
    }

    @JsonProperty("base_currency")
    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    /**
     * @return the quotes keyed by quote currency code, e.g. "EUR"
     */
    public Map<String, CurrencyExchangeQuote> getQuotes() {
        return quotes;
    }

    public void setQuotes(Map<String, CurrencyExchangeQuote> quotes) {
        this.quotes = quotes;
    }
}
