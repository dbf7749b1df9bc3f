/*
 * Serializable read model of a booked hotel: its id, its name, its address in plain and localized
 * form, a geolocation, a star rating, a phone number, cancellation policy text, and image and map
 * URLs. Every field has a getter, but only the thumbnail URL has a setter, so it is the one value
 * code here can replace after the object is built.
 */
package com.norbevia.android.modules.hoteldetails.model;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import java.io.Serializable;

/**
 * The booked hotel of a reservation, as the reservation details reply sends it.
 */
public class HotelDetails implements Serializable {

    private String hotelId;

    private String hotelName;

    private String hotelAddress;

    private String hotelAddressLocalized;

    private Geolocation location;

    /**
     * A float, so a fractional rating such as 3.5 fits; an absent value reads as 0.
     */
    private float starRating;

    private String phoneNumber;

    private String cancellationPolicy;

    private String thumbnailImageURL;

    private String hotelMapUrl;

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public String getHotelAddressLocalized() {
        return hotelAddressLocalized;
    }

    public Geolocation getLocation() {
        return location;
    }

    public float getStarRating() {
        return starRating;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public String getHotelMapUrl() {
        return hotelMapUrl;
    }

    public String getThumbnailImageURL() {
        return thumbnailImageURL;
    }

    public void setThumbnailImageURL(String thumbnailImageURL) {
        this.thumbnailImageURL = thumbnailImageURL;
    }
}
