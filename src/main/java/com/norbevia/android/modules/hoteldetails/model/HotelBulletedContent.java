/*
 * Serializable bulleted description of a hotel: bullet lists for the property and for its
 * location, a single tag line and a list of freebies. The fields have getters only; nothing in
 * this class sets them.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;
import java.util.List;

/**
 * The bulleted description of a hotel.
 */
public class HotelBulletedContent implements Serializable {

    private List<String> propertySection;

    private List<String> locationSection;

    private String tagLine;

    private List<String> freebies;

    public List<String> getPropertySection() {
        return propertySection;
    }

    public List<String> getLocationSection() {
        return locationSection;
    }

    public String getTagLine() {
        return tagLine;
    }

    public List<String> getFreebies() {
        return freebies;
    }
}
