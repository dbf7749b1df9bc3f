/*
 * The code, name and main flag are fixed at construction. Only the selected flag can change, and
 * CurrencyModelProvider.selectCurrency uses it to move the selection across a list.
 */
package com.norbevia.android.modules.settings.currency.model;

/**
 * One row of the currency list: the currency code (value) and its name.
 */
public class CurrencyItem {

    /**
     * Compared by equals with the in-use and default codes when the rows are built.
     */
    private final String currencyValue;
    private final String currencyName;
    private final boolean mainCurrency;
    /**
     * The only mutable field; selectCurrency sets it on every item of the list.
     */
    private boolean selected;

    public CurrencyItem(String currencyValue, String currencyName, boolean mainCurrency, boolean selected) {
        this.currencyValue = currencyValue;
        this.currencyName = currencyName;
        this.mainCurrency = mainCurrency;
        this.selected = selected;
    }

    public String getCurrencyValue() {
        return currencyValue;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public boolean isMainCurrency() {
        return mainCurrency;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
