/*
 * Lets the settings dialog notify its host activity after a country change or a currency choice.
 */
package com.norbevia.android.modules.tablet.settings.presenter.callback;

public interface SettingsCallbacks {
    void onRefreshRequested();

    void onCurrencySelected();
}
