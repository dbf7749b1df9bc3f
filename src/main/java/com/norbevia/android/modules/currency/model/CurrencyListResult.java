package com.norbevia.android.modules.currency.model;

import com.norbevia.android.modules.common.model.response.ResponseErrors;
import com.norbevia.android.modules.common.model.response.ServiceResponse;
import com.norbevia.android.util.ValueChecks;

import java.util.LinkedHashMap;

/**
 * Service response holding the currency list as a map.
 */
public class CurrencyListResult extends ServiceResponse<LinkedHashMap<String, String>, ResponseErrors> {

    /**
     * True for results read from cache, including the empty fallback. False for results from a
     * network request, even failed ones.
     */
    private boolean fromCache;

    /**
     * @return true if the result map is empty, otherwise the base check's value.
     */
    @Override
    public boolean isEmptyResponse() {
        boolean retVal = super.isEmptyResponse();

        return ValueChecks.isEmptyMap(getResult()) ? true : retVal;
    }


    public boolean isFromCache() {
        return fromCache;
    }


    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
