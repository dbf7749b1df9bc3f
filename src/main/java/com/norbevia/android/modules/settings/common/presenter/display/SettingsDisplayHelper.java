/*
 * Static helpers that fill settings views from stored state. The country row gets the selected
 * country's string resource and flag drawable from SettingsManager. The currency row gets its
 * currency from a fresh CurrencyPreferences read on every call.
 */
package com.norbevia.android.modules.settings.common.presenter.display;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.settings.common.SettingsManager;

public final class SettingsDisplayHelper {

    public static void setCountryText(Context context, TextView textView) {
        textView.setText(context.getString(SettingsManager.getInstance().getCountrySelectModel(context).getText()));
    }

    public static void setCountryFlag(Context context, ImageView imageView) {
        imageView.setImageResource(SettingsManager.getInstance().getCountrySelectModel(context).getFlag());
    }

    public static void setCurrencyText(Context context, TextView textView) {
        textView.setText(new CurrencyPreferences(context).getCurrency());
    }

    /**
     * Two spaces separate the parts, e.g. currency "USD" and suffix "(default)" give "USD
     * (default)".
     */
    public static void setCurrencyTextWithSuffix(Context context, TextView textView, String suffix) {
        textView.setText(new CurrencyPreferences(context).getCurrency() + "  " + suffix);
    }

}
