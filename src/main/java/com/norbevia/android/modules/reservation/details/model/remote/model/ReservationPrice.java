/*
 * Groups the price texts of a reservation, all formatted by the server. None of them is a number,
 * so nothing here adds, converts or rounds them.
 */
package com.norbevia.android.modules.reservation.details.model.remote.model;

import java.io.Serializable;

/**
 * Price texts of a reservation, formatted by the server.
 */
public class ReservationPrice implements Serializable {
    private String price;
    private String priceLabel;
    /**
     * The policy text is shown alongside taxesAndFees and is kept apart from the amount itself.
     */
    private String taxPolicy;
    private String taxesAndFees;
    /**
     * A text like the others; it is not subtracted from price in this class.
     */
    private String welcomeRewardsDiscountValue;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public String getTaxPolicy() {
        return taxPolicy;
    }

    public void setTaxPolicy(String taxPolicy) {
        this.taxPolicy = taxPolicy;
    }

    public String getTaxesAndFees() {
        return taxesAndFees;
    }

    public void setTaxesAndFees(String taxesAndFees) {
        this.taxesAndFees = taxesAndFees;
    }

    public String getWelcomeRewardsDiscountValue() {
        return welcomeRewardsDiscountValue;
    }

    public void setWelcomeRewardsDiscountValue(String welcomeRewardsDiscountValue) {
        this.welcomeRewardsDiscountValue = welcomeRewardsDiscountValue;
    }
}
