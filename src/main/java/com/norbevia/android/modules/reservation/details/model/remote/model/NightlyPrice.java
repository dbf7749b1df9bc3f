/*
 * Price entry for a single night of a room item; RoomListItem keeps a list of these.
 */
package com.norbevia.android.modules.reservation.details.model.remote.model;

import com.norbevia.android.modules.common.model.price.PriceDetails;

import java.io.Serializable;

/**
 * Internal model to store the per-night price of a reservation item
 *
 */
public class NightlyPrice implements Serializable {

    /**
     * The price and the date are both kept as Strings, with no parsing or validation here. The
     * structured breakdown sits separately in nightlyPriceDetails and is not checked against this
     * text.
     */
    private String nightlyPrice;
    private String date;
    private PriceDetails.PriceDetailsReservationRooms nightlyPriceDetails;

    public String getNightlyPrice() {
        return nightlyPrice;
    }

    public void setNightlyPrice(String nightlyPrice) {
        this.nightlyPrice = nightlyPrice;
    }

    public PriceDetails.PriceDetailsReservationRooms getNightlyPriceDetails() {
        return nightlyPriceDetails;
    }

    public void setNightlyPriceDetails(PriceDetails.PriceDetailsReservationRooms nightlyPriceDetails) {
        this.nightlyPriceDetails = nightlyPriceDetails;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
