/*
 * Base for the two currency exchange spice requests. It stores the quote currency code and builds
 * an ExchangeRateLoader configured with it, and each subclass chooses which loader method supplies
 * the result.
 */
package com.norbevia.android.modules.trips.currency.exchange;

import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.currency.model.exchange.CurrencyExchangeResult;
import com.norbevia.android.modules.currency.rates.ExchangeRateLoader;
import com.octo.android.robospice.request.SpiceRequest;

public abstract class CurrencyExchangeRequest extends SpiceRequest<CurrencyExchangeResult> {

    private String currencyCode;

    public CurrencyExchangeRequest(String currencyCode) {
        super(CurrencyExchangeResult.class);
        this.currencyCode = currencyCode;
    }

    /**
     * A new loader is built on each call and the base currency is read from preferences at that
     * moment, so the base reflects the preference at execution time, not at construction.
     */
    protected ExchangeRateLoader createCurrencyService() {
        ExchangeRateLoader service = new ExchangeRateLoader();
        // The user's preferred currency is the base, the requested one the quote
        CurrencyPreferences currencyPreferences = new CurrencyPreferences(HotelsAndroidApplication.getAppContext());
        service.setBaseCurrency(currencyPreferences.getCurrency());
        service.setQuoteCurrency(currencyCode);
        return service;
    }
}
