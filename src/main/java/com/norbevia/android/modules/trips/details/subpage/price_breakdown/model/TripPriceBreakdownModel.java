/*
 * Holds what the price breakdown page shows: ready-to-display strings, the night count, the rooms
 * and a mixed-rate flag. It implements Serializable so it can go into a Bundle or Intent as a
 * whole; that works only if the rooms list and every room model in it can be serialized too. All
 * fields are null, 0 or false until their setters run.
 */
package com.norbevia.android.modules.trips.details.subpage.price_breakdown.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the price breakdown page shows.
 */
public class TripPriceBreakdownModel implements Serializable {
    private String hotelName;
    private String checkInDate;
    private String checkOutDate;
    /**
     * Kept as text like the price fields; nothing here parses it.
     */
    private String roomAmount;
    private String price;
    private String priceLabel;
    private String taxesAndFees;
    private String redeemValue;
    private String reservationStatus;
    private String card;
    private String cardNumber;
    /**
     * A count rather than text like the other values; 0 until set.
     */
    private int numberOfNights;
    /**
     * Per-room breakdown, written out together with this model when it is serialized.
     */
    private List<TripPriceBreakdownRoomModel> rooms;
    private boolean mixedRate;

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getRoomAmount() {
        return roomAmount;
    }

    public void setRoomAmount(String roomAmount) {
        this.roomAmount = roomAmount;
    }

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

    public String getTaxesAndFees() {
        return taxesAndFees;
    }

    public void setTaxesAndFees(String taxesAndFees) {
        this.taxesAndFees = taxesAndFees;
    }

    public String getRedeemValue() {
        return redeemValue;
    }

    public void setRedeemValue(String redeemValue) {
        this.redeemValue = redeemValue;
    }

    public String getReservationStatus() {
        return reservationStatus;
    }

    public void setReservationStatus(String reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getNumberOfNights() {
        return numberOfNights;
    }

    public void setNumberOfNights(int numberOfNights) {
        this.numberOfNights = numberOfNights;
    }

    public List<TripPriceBreakdownRoomModel> getRooms() {
        return rooms;
    }

    public void setRooms(List<TripPriceBreakdownRoomModel> rooms) {
        this.rooms = rooms;
    }

    /**
     * A mixed-rate booking has rooms with cancelled parts; the page then lists each room's segments.
     */
    public boolean isCancelled() {
        // Returns the value passed to setMixedRate; false until that is called.
        return mixedRate;
    }

    public void setMixedRate(boolean mixedRate) {
        this.mixedRate = mixedRate;
    }
}
