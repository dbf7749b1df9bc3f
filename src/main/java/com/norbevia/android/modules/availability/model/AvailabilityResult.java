/*
 * Wraps the hotel list parsed from the availability reply; hotels stays null when the fetcher
 * returns its fallback result.
 */
package com.norbevia.android.modules.availability.model;

import java.io.Serializable;
import java.util.List;

public class AvailabilityResult implements Serializable {

    private List<AvailabilityHotel> hotels;

    public List<AvailabilityHotel> getHotels() {
        return hotels;
    }

    public void setHotels(List<AvailabilityHotel> hotels) {
        this.hotels = hotels;
    }

}
