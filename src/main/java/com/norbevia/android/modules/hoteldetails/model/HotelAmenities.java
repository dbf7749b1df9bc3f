package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The room amenities and accessibility options of a hotel.
 */
public class HotelAmenities implements Serializable {

    private HotelAmenityItem roomAmenities;

    private HotelAmenityItem accessibilityOptions;

    public HotelAmenityItem getRoomAmenities() {
        return roomAmenities;
    }

    public HotelAmenityItem getAccessibilityOptions() {
        return accessibilityOptions;
    }
}
