/*
 * Read-only pair of a label and the destination names listed under it; both come back as stored
 * and may be null.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;
import java.util.List;

/**
 * A labelled group of places near a hotel.
 */
public class HotelMapDistanceGroup implements Serializable {

    private String label;

    private List<String> groupDestinations;

    public String getLabel() {
        return label;
    }

    public List<String> getGroupDestinations() {
        return groupDestinations;
    }
}
