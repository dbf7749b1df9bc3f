/*
 * Holds the rate data shown for a hotel's rooms: the room detail list, a hotel summary, check-in
 * policy text, and price strings, each paired with a PriceDetails object for the regular and the
 * promotional low price. Apart from plain accessors, sortRoomDetails reorders the room list in
 * place, so callers that already hold the list from getRoomDetails see the new order.
 */
package com.norbevia.android.modules.hoteldetails.model;

import com.norbevia.android.modules.common.model.price.PriceDetails;
import com.norbevia.android.util.ValueChecks;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * List of {@link HotelRoomDetail}
 */
public class RoomRates implements Serializable {

    /**
     * Set and returned by reference, and sortRoomDetails reorders this same list, so it must be
     * mutable. Because the class is Serializable, this and every other field type must also be
     * serializable, or Java serialization of a RoomRates fails.
     */
    private List<HotelRoomDetail> roomDetails;

    private HotelSummary hotelSummary;

    private String checkInPolicy;

    private String lowPrice;

    private PriceDetails lowPriceDetails;

    private String promoLowPrice;

    private PriceDetails promoLowPriceDetails;

    private String fees;

    private String priceInfo;

    private String priceSummary;

    public String getPromoLowPrice() {
        return promoLowPrice;
    }

    public void setPromoLowPrice(String promoLowPrice) {
        this.promoLowPrice = promoLowPrice;
    }

    public PriceDetails getPromoLowPriceDetails() {
        return promoLowPriceDetails;
    }

    public void setPromoLowPriceDetails(PriceDetails promoLowPriceDetails) {
        this.promoLowPriceDetails = promoLowPriceDetails;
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

    /**
     * Sorts by HotelRoomDetail's natural ordering, which must be Comparable for Collections.sort
     * to accept it. The ValueChecks guard lets a missing or empty list pass through unsorted.
     */
    public void sortRoomDetails() {
        if (ValueChecks.isNotEmptyCollection(roomDetails)) {
            Collections.sort(roomDetails);
        }
    }

    public List<HotelRoomDetail> getRoomDetails() {
        return roomDetails;
    }

    public void setRoomDetails(List<HotelRoomDetail> roomDetails) {
        this.roomDetails = roomDetails;
    }

    public HotelSummary getHotelSummary() {
        return hotelSummary;
    }

    public void setHotelSummary(HotelSummary hotelSummary) {
        this.hotelSummary = hotelSummary;
    }

    public String getCheckInPolicy() {
        return checkInPolicy;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public PriceDetails getLowPriceDetails() {
        return lowPriceDetails;
    }

    public void setLowPriceDetails(PriceDetails lowPriceDetails) {
        this.lowPriceDetails = lowPriceDetails;
    }

    public void setCheckInPolicy(String checkInPolicy) {
        this.checkInPolicy = checkInPolicy;
    }

    public String getFees() {
        return fees;
    }

    public void setFees(String fees) {
        this.fees = fees;
    }
}
