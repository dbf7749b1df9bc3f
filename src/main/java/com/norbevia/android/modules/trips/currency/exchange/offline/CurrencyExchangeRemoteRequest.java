/*
 * Spice request that CurrencyExchangeLoader runs on the offline spice manager when no network is
 * available; its result comes from the configured loader's getCachedExchangeRate.
 */
package com.norbevia.android.modules.trips.currency.exchange.offline;

import com.norbevia.android.modules.currency.model.exchange.CurrencyExchangeResult;
import com.norbevia.android.modules.trips.currency.exchange.CurrencyExchangeRequest;

public class CurrencyExchangeRemoteRequest extends CurrencyExchangeRequest {

    public CurrencyExchangeRemoteRequest(String currencyCode) {
        super(currencyCode);
    }

    @Override
    public CurrencyExchangeResult loadDataFromNetwork() throws Exception {
        return fetchResult();
    }

    /**
     * Any exception from the loader propagates and reaches CurrencyExchangeLoader as
     * onRequestFailure, which turns it into onError.
     */
    public CurrencyExchangeResult fetchResult() throws Exception {
        return createCurrencyService().getCachedExchangeRate();
    }
}
