/*
 * Holds what the taxi card page shows, as plain values set one by one. It implements Serializable
 * so the whole model can be passed in a Bundle or Intent. Each String field is null and the rating
 * 0 until set.
 */
package com.norbevia.android.modules.trips.details.subpage.taxicard.model;

import java.io.Serializable;

/**
 * What the taxi card shows: the hotel, its address in the local language and its phone.
 */
public class ReservationDetailsTaxiCardModel implements Serializable {
    private String hotelAddressLocalized;
    private String hotelName;
    /**
     * A float, so fractional ratings such as 3.5 are kept; 0 until set.
     */
    private float starRating;
    private String imageURL;
    private String phoneNumber;

    public String getHotelAddressLocalized() {
        return hotelAddressLocalized;
    }

    public void setHotelAddressLocalized(String hotelAddressLocalized) {
        this.hotelAddressLocalized = hotelAddressLocalized;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public float getStarRating() {
        return starRating;
    }

    public void setStarRating(float starRating) {
        this.starRating = starRating;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
