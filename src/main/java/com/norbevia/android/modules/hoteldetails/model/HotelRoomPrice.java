package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The price of a room rate and its promotion.
 */
public class HotelRoomPrice implements Serializable {

    private HotelPriceModule priceModule;

    private String roomPromoDescription;

    private String roomPromoId;

    public HotelPriceModule getPriceModule() {
        return priceModule;
    }

    public String getRoomPromoDescription() {
        return roomPromoDescription;
    }

    public String getRoomPromoId() {
        return roomPromoId;
    }

    /**
     * Orders by the rate's value: the promotional price where there is one, else the normal price; rates without a
     * value come last.
     */
    public int comparePrice(HotelRoomPrice other) {
        Integer mine = priceValue();
        Integer theirs = other == null ? null : other.priceValue();
        if (mine == null || theirs == null) {
            return mine == null ? (theirs == null ? 0 : 1) : -1;
        }
        return mine.compareTo(theirs);
    }

    private Integer priceValue() {
        if (priceModule == null) {
            return null;
        }
        if (priceModule.getPricePromoDetails() != null && priceModule.getPricePromoDetails().getValue() != null) {
            return priceModule.getPricePromoDetails().getValue();
        }
        return priceModule.getPriceNormalDetails() == null ? null : priceModule.getPriceNormalDetails().getValue();
    }
}
