/*
 * Spice request that CurrencyExchangeLoader runs on the online spice manager when the network is
 * available; its result comes from the configured loader's fetchExchangeRate.
 */
package com.norbevia.android.modules.trips.currency.exchange.online;

import com.norbevia.android.modules.currency.model.exchange.CurrencyExchangeResult;
import com.norbevia.android.modules.trips.currency.exchange.CurrencyExchangeRequest;

public class CurrencyExchangeCachedRequest extends CurrencyExchangeRequest {

    public CurrencyExchangeCachedRequest(String currencyCode) {
        super(currencyCode);
    }

    @Override
    public CurrencyExchangeResult loadDataFromNetwork() throws Exception {
        return fetchCachedResult();
    }

    /**
     * Exceptions from fetchExchangeRate propagate out of loadDataFromNetwork and reach
     * CurrencyExchangeLoader as a request failure.
     */
    public CurrencyExchangeResult fetchCachedResult() throws Exception {
        return createCurrencyService().fetchExchangeRate();
    }

}
