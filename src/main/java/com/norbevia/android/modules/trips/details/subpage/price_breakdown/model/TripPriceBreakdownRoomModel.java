/*
 * Serializable per-room value object that TripPriceBreakdownMapper fills for each upcoming or
 * cancelled room of a reservation. It holds only fields with plain getters and setters and does no
 * validation. Which fields are filled depends on the mapper's cancelled and multi-segment flags.
 */
package com.norbevia.android.modules.trips.details.subpage.price_breakdown.model;

import java.io.Serializable;
import java.util.List;

public class TripPriceBreakdownRoomModel implements Serializable {

    /**
     * Null for cancelled rooms, because the mapper fills it only for rooms that are not cancelled.
     * Otherwise it holds one entry per nightly price.
     */
    private List<TripPriceBreakdownDayModel> days;
    private String roomType;
    private String goodies;
    /**
     * Already joined and trimmed by the mapper. It is empty when both name parts are missing.
     */
    private String guestName;
    private int numberOfChildren;
    private int numberOfAdults;
    private String preferences;
    /**
     * Its setter is named setIsCancelled while the getter is isCancelled.
     */
    private boolean isCancelled;
    private String cancellationText;
    /**
     * Set only for multi-segment stays, as two formatted dates joined by " - ". It stays null
     * otherwise.
     */
    private String segmentDateRange;
    private int segment;
    /**
     * Like segmentDateRange, this is set only for multi-segment stays and stays 0 otherwise. It is
     * separate from the stay-wide count on TripPriceBreakdownModel.
     */
    private int numberOfNights;
    
    public List<TripPriceBreakdownDayModel> getDays() {
        return days;
    }

    public void setDays(List<TripPriceBreakdownDayModel> days) {
        this.days = days;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getGoodies() {
        return goodies;
    }

    public void setGoodies(String goodies) {
        this.goodies = goodies;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public int getNumberOfChildren() {
        return numberOfChildren;
    }

    public void setNumberOfChildren(int numberOfChildren) {
        this.numberOfChildren = numberOfChildren;
    }

    public int getNumberOfAdults() {
        return numberOfAdults;
    }

    public void setNumberOfAdults(int numberOfAdults) {
        this.numberOfAdults = numberOfAdults;
    }

    public String getPreferences() {
        return preferences;
    }

    public void setPreferences(String preferences) {
        this.preferences = preferences;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setIsCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    public String getCancellationText() {
        return cancellationText;
    }

    public void setCancellationText(String cancellationText) {
        this.cancellationText = cancellationText;
    }

    public int getSegment() {
        return segment;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public String getSegmentDateRange() {
        return segmentDateRange;
    }

    public void setSegmentDateRange(String formattedDate) {
        this.segmentDateRange = formattedDate;
    }

    public int getNumberOfNights() {
        return numberOfNights;
    }

    public void setNumberOfNights(int numberOfNights) {
        this.numberOfNights = numberOfNights;
    }
    

}
