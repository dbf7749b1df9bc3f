/*
 * Serializable pair of a title and its amenity strings, used by HotelAmenities for both room
 * amenities and accessibility options.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;
import java.util.List;

/**
 * A titled list of amenities.
 */
public class HotelAmenityItem implements Serializable {

    private String title;

    private List<String> values;

    public String getTitle() {
        return title;
    }

    public List<String> getValues() {
        return values;
    }
}
