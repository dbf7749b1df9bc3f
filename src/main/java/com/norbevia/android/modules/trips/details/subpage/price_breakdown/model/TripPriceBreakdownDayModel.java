/*
 * Holds one night's date and price as ready-made strings; being Serializable lets it travel inside
 * the price breakdown model.
 */
package com.norbevia.android.modules.trips.details.subpage.price_breakdown.model;

import java.io.Serializable;

/**
 * The price of one night.
 */
public class TripPriceBreakdownDayModel implements Serializable {
    private String date;
    private String price;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
