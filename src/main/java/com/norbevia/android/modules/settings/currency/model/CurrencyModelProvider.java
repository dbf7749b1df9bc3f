package com.norbevia.android.modules.settings.currency.model;

import com.norbevia.android.modules.currency.format.CurrencyPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the currency list rows from the loaded code-to-name map. The main currencies (the one in
 * use and the point of sale's default) lead the list, the others follow in the map's order.
 */
public final class CurrencyModelProvider {

    private CurrencyModelProvider() {
    }

    public static List<CurrencyItem> createCurrencyItems(Map<String, String> currencies, CurrencyPreferences currencyManager) {
        String current = currencyManager.getCurrency();
        String defaultCurrency = currencyManager.getDefaultCurrency();

        List<CurrencyItem> mainItems = new ArrayList<CurrencyItem>();
        List<CurrencyItem> otherItems = new ArrayList<CurrencyItem>();
        for (Map.Entry<String, String> entry : currencies.entrySet()) {
            String code = entry.getKey();
            boolean selected = code.equals(current);
            if (selected || code.equals(defaultCurrency)) {
                mainItems.add(new CurrencyItem(code, entry.getValue(), true, selected));
            } else {
                otherItems.add(new CurrencyItem(code, entry.getValue(), false, false));
            }
        }
        mainItems.addAll(otherItems);
        return mainItems;
    }

    /**
     * Marks the item of the code selected and every other one not.
     */
    public static void selectCurrency(List<CurrencyItem> items, String currencyCode) {
        for (CurrencyItem item : items) {
            item.setSelected(item.getCurrencyValue().equals(currencyCode));
        }
    }
}
