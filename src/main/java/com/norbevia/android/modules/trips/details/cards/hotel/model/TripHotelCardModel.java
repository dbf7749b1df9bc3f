/*
 * Carries the hotel card data of a trip: the hotel id and summary, two lists of text lines for the
 * property and location sections, and whether nearby activities should be shown. All fields stay
 * null or false until their setters run.
 */
package com.norbevia.android.modules.trips.details.cards.hotel.model;

import com.norbevia.android.modules.hoteldetails.model.HotelSummary;
import java.util.List;

/**
 * What the hotel card of a trip shows.
 */
public class TripHotelCardModel {

    /**
     * Boxed, so null means no hotel id was set.
     */
    private Long hotelId;
    private HotelSummary hotelSummary;
    private List<String> propertySection;
    private List<String> locationSection;
    private boolean nearbyActivitiesNeeded;

    public Long getHotelId() {
        return hotelId;
    }

    public void setHotelId(Long hotelId) {
        this.hotelId = hotelId;
    }

    public HotelSummary getHotelSummary() {
        return hotelSummary;
    }

    public void setHotelSummary(HotelSummary hotelSummary) {
        this.hotelSummary = hotelSummary;
    }

    public List<String> getPropertySection() {
        return propertySection;
    }

    public void setPropertySection(List<String> propertySection) {
        this.propertySection = propertySection;
    }

    public List<String> getLocationSection() {
        return locationSection;
    }

    public void setLocationSection(List<String> locationSection) {
        this.locationSection = locationSection;
    }

    /**
     * Reads the nearbyActivitiesNeeded flag stored by setNearbyActivitiesNeeded; false until that
     * is called.
     */
    public boolean hasNearbyActivities() {
        return nearbyActivitiesNeeded;
    }

    public void setNearbyActivitiesNeeded(boolean nearbyActivitiesNeeded) {
        this.nearbyActivitiesNeeded = nearbyActivitiesNeeded;
    }
}
