/*
 * RoboSpice request that builds a fresh CurrencyListLoader on each load and returns its
 * fetchCurrencyList result. CurrencyListRequest differs in asking the loader for
 * getCachedCurrencyList instead.
 */
package com.norbevia.android.modules.common.currency.request;

import com.norbevia.android.modules.currency.model.CurrencyListResult;
import com.norbevia.android.modules.currency.rates.CurrencyListLoader;
import com.octo.android.robospice.request.SpiceRequest;

public class CurrencyListFallbackRequest extends SpiceRequest<CurrencyListResult> {
    
    public CurrencyListFallbackRequest() {
        super(CurrencyListResult.class);
    }

    @Override
    public CurrencyListResult loadDataFromNetwork() throws Exception {
        // Any exception from the loader propagates, so RoboSpice reports the request as failed.
        return loadCurrencyListFallback();      
    }

    public CurrencyListResult loadCurrencyListFallback() throws Exception {

        CurrencyListLoader currencyListLoader = new CurrencyListLoader();
        
        return currencyListLoader.fetchCurrencyList();
    }
    
}
