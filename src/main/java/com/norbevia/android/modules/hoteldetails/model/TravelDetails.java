/*
 * Read-only stay request whose arrival, departure and check-in values are kept as unparsed
 * strings, so their format is whatever was received; roomDetails holds the per-room entries and is
 * returned without copying.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;
import java.util.List;

/**
 * The stay the hotel details were asked for.
 */
public class TravelDetails implements Serializable {

    private String arrivalDate;

    private String departureDate;

    private String checkIn;

    private List<TravelDetailsRoomInfo> roomDetails;

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public List<TravelDetailsRoomInfo> getRoomDetails() {
        return roomDetails;
    }
}
