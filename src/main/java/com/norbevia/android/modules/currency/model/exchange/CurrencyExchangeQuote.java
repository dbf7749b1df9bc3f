package com.norbevia.android.modules.currency.model.exchange;

/**
 * One quote of an exchange rate reply: the bid price of one unit of the base currency.
 */
public class CurrencyExchangeQuote {

    private String bid;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }
}
