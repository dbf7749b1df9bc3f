/*
 * Serializable data for one dated room segment, filled by both room mappers: segment number,
 * formatted check-in to check-out range, night count and a cancelled flag.
 */
package com.norbevia.android.modules.trips.details.cards.room.model;

import java.io.Serializable;

public class TripRoomSegmentItem implements Serializable {

    private int segment;
    private String formattedDateRange;
    private int numberOfNights;
    /**
     * Defaults to false; the mappers set it true only for segments built from the cancelled room
     * list.
     */
    private boolean isCancelled;

    public int getSegment() {
        return segment;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public String getFormattedDateRange() {
        return formattedDateRange;
    }

    public void setFormattedDateRange(String formattedDateRange) {
        this.formattedDateRange = formattedDateRange;
    }

    public int getNumberOfNights() {
        return numberOfNights;
    }

    public void setNumberOfNights(int numberOfNights) {
        this.numberOfNights = numberOfNights;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }
}
