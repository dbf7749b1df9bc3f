/*
 * Computes the top of the price filter range and formats a min–max price string for the filter
 * dialog. One shared instance holds a multiplier that scales the configured maximum for every
 * caller until it is changed. FilterModelBinder shows the price slider only when getMaxPrice
 * returns more than zero, and formatPriceRange compares against that same value.
 */
package com.norbevia.android.modules.search.result.filter.helper;

import android.content.Context;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.http.LocaleManager;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;

import java.text.NumberFormat;

public final class PriceRangeFormatter {

    private static final PriceRangeFormatter instance = new PriceRangeFormatter();
    private static final Integer defaultMultiplier = 1;

    private Integer multiplier;

    private PriceRangeFormatter() {

    }

    public static PriceRangeFormatter getInstance() {
        return instance;
    }

    public int getMaxPrice(Context context) {
        String currency = new CurrencyPreferences(context).getCurrency();
        String maxPriceForCurrency = AppConfig.getMapValue(ConfigKey.MAX_PRICE_FOR_CURRENCY, currency);
        // A blank config value gives 0, meaning no price filter. Otherwise the figure is scaled:
        // "500" with multiplier 3 gives 1500. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        return ValueChecks.isBlankText(maxPriceForCurrency) ? 0 : Integer.valueOf(maxPriceForCurrency) * getMultiplier();
    }

    public String formatPriceRange(Context context, int minPrice, int maxPrice) {
        NumberFormat numberFormatter = NumberFormat.getInstance(LocaleManager.getInstance().getCurrentPos(context).getAndroidLocale());
        StringBuilder sb = new StringBuilder().append(numberFormatter.format(minPrice)).append(" - ").append(numberFormatter.format(maxPrice));
        // The "+" marks an open-ended top. In an English locale, 100 and 1500 against a maximum of
        // 1500 read "100 - 1,500+". The maximum is recomputed from the current currency and
        // multiplier on every call.
        if (maxPrice == getMaxPrice(context)) {
            sb.append("+");
        }
        return sb.toString();
    }

    private Integer getMultiplier() {
        return multiplier == null || multiplier < 1 ? defaultMultiplier : multiplier;
    }

    /**
     * Sets the multiplier applied to the maximum price.
     * @param multiplier a number, values below 1 fall back to {@link PriceRangeFormatter#defaultMultiplier}
     */
    public void setMultiplier(Integer multiplier) {
        // Stored unchecked; null also reads back as the default through getMultiplier.
        this.multiplier = multiplier;
    }

    public static Integer getDefaultMultiplier() {
        return defaultMultiplier;
    }
}
