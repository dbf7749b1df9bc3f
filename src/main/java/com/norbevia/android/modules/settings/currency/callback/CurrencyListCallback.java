/*
 * Receives the loaded currency map from CurrencyListLoader; CurrencyActivity implements it.
 */
package com.norbevia.android.modules.settings.currency.callback;

import java.util.Map;

public interface CurrencyListCallback {
    void onCurrenciesLoaded(Map<String, String> result);
}
