/*
 * Read-only price data for a rate in three variants (original, promotional and normal), each held
 * both as a string and as a PriceDetails object.
 */
package com.norbevia.android.modules.hoteldetails.model;

import com.norbevia.android.modules.common.model.price.PriceDetails;

import java.io.Serializable;

/**
 * The prices of a room rate, as text and as values.
 */
public class HotelPriceModule implements Serializable {

    private String priceOrig;

    private PriceDetails priceOrigDetails;

    private String pricePromo;

    /**
     * HotelRoomPrice reads this first when it orders rates; if the object or its value is null, it
     * falls back to priceNormalDetails.
     */
    private PriceDetails pricePromoDetails;

    private String priceNormal;

    /**
     * Fallback for ordering rates; if this is null too, comparePrice returns 1 against any rate
     * that has a value, so this rate sorts after it.
     */
    private PriceDetails priceNormalDetails;

    private String priceInfo;

    private String priceSummary;

    public String getPriceOrig() {
        return priceOrig;
    }

    public PriceDetails getPriceOrigDetails() {
        return priceOrigDetails;
    }

    public String getPricePromo() {
        return pricePromo;
    }

    public PriceDetails getPricePromoDetails() {
        return pricePromoDetails;
    }

    public String getPriceNormal() {
        return priceNormal;
    }

    public PriceDetails getPriceNormalDetails() {
        return priceNormalDetails;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public String getPriceSummary() {
        return priceSummary;
    }
}
