/*
 * RoboSpice request whose load creates a new CurrencyListLoader and returns getCachedCurrencyList
 * from it. CurrencyListFallbackRequest differs only in calling fetchCurrencyList instead.
 */
package com.norbevia.android.modules.common.currency.request;

import com.norbevia.android.modules.currency.model.CurrencyListResult;
import com.norbevia.android.modules.currency.rates.CurrencyListLoader;
import com.octo.android.robospice.request.SpiceRequest;

public class CurrencyListRequest extends SpiceRequest<CurrencyListResult> {
    
    public CurrencyListRequest() {
        super(CurrencyListResult.class);
    }

    @Override
    public CurrencyListResult loadDataFromNetwork() throws Exception {
        // Exceptions from the loader are not caught here and reach RoboSpice as a request failure.
        return loadCurrencyList();      
    }

    public CurrencyListResult loadCurrencyList() throws Exception {

        CurrencyListLoader currencyListLoader = new CurrencyListLoader();
        
        return currencyListLoader.getCachedCurrencyList();
    }
    
}
