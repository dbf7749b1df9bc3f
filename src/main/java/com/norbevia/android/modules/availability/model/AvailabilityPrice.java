/*
 * Price block of one available hotel: display strings for the current and old price, a numeric
 * price and two extra text lines, all copied through plain getters and setters.
 */
package com.norbevia.android.modules.availability.model;

import java.io.Serializable;

public class AvailabilityPrice implements Serializable {

    private String formattedPrice;
    private String oldFormattedPrice;
    /**
     * Boxed Double, so a missing price stays null rather than 0.0; callers must check it before
     * unboxing.
     */
    private Double price;
    private String priceInfo;
    private String priceSummary;

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public String getOldFormattedPrice() {
        return oldFormattedPrice;
    }

    public void setOldFormattedPrice(String oldFormattedPrice) {
        this.oldFormattedPrice = oldFormattedPrice;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public String getPriceSummary() {
        return priceSummary;
    }

    public void setPriceSummary(String priceSummary) {
        this.priceSummary = priceSummary;
    }

}
