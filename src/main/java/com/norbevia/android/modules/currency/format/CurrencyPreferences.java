package com.norbevia.android.modules.currency.format;

import android.content.Context;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.ValueChecks;

/**
 * Handles the currency preferences. User can switch between different currencies.
 */
public class CurrencyPreferences {

    private Context context;

    public CurrencyPreferences(Context context) {
        this.context = context;
    }


    /**
     * @return The currency (3 letters) code of the currency specified with {@link #setCurrency(String)} (currency
     * that the user previously selected), else the user's preferred currency, else the default currency
     * <p/>
     * <br/><br/> Ex. USD for US, EUR for France...
     */
    public String getCurrency() {
        // Lookup order is the user-selected currency, then the session's preferred currency, then
        // the configured default. A blank value counts as missing and falls through to the next
        // source.
        String currencyCode = getStoredCurrency();
        if (ValueChecks.isBlankText(currencyCode)) {
            currencyCode = getRegionCurrency();
        }

        if (ValueChecks.isBlankText(currencyCode)) {
            currencyCode = getDefaultCurrency();
        }

        // Can still be blank if all three sources are blank.
        return currencyCode;
    }


    /**
     * Changes the currency
     *
     * @param currencyCode - the currency (3 letters) code
     *                     <br/><br/> Ex. USD for US, EUR for France...
     * @see #getCurrency()
     * @see #clearCurrency()
     */
    public void setCurrency(String currencyCode) {
        // Takes precedence over the session and default currencies in getCurrency() until
        // clearCurrency() removes it.
        AppPreferences.getInstance().putString(AppPreferences.PreferenceKey.SELECTED_CURRENCY, currencyCode, context);
    }


    public String getDefaultCurrency() {
        return AppConfig.getString(ConfigKey.DEFAULT_CURRENCY);
    }


    /**
     * Reverses the effects of the {@link #setCurrency(String)} method. Deletes any stored
     * user currency.
     */
    public void clearCurrency() {
        // Afterwards getCurrency() falls back to the session's preferred currency, then the
        // configured default.
        AppPreferences.getInstance().remove(AppPreferences.PreferenceKey.SELECTED_CURRENCY, context);
    }


    /**
     * @return The currency (3 letters) that the user previously selected
     * <br/><br/> Ex. USD for US, EUR for France...
     */
    private String getStoredCurrency() {
        return AppPreferences.getInstance().getString(AppPreferences.PreferenceKey.SELECTED_CURRENCY, context);
    }


    /**
     * @return The preferred currency (3 letters) from the user session
     * <br/><br/> Ex. USD for US, EUR for France...
     */
    private String getRegionCurrency() {
        return UserSessionManager.getInstance().getPreferredCurrency(context);
    }

}
