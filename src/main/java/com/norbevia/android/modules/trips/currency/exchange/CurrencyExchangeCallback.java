/*
 * Receives the outcome of a currency exchange lookup: onResult with the loaded rate, or onError
 * when the spice request fails.
 */
package com.norbevia.android.modules.trips.currency.exchange;

import com.norbevia.android.modules.currency.model.exchange.CurrencyExchangeResult;

public interface CurrencyExchangeCallback {

    void onResult(CurrencyExchangeResult result);

    void onError();

}
