/*
 * A single mutable field: tripId stays null until setTripId is called.
 */
package com.norbevia.android.modules.shortlist.removetrip.model;

/**
 * The saved trip to remove.
 */
public class RemoveTripRequest {
    private String tripId;

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }
}
