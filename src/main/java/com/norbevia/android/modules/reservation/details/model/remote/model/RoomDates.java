/*
 * Holds one room's check-in and check-out times as epoch milliseconds.
 */
package com.norbevia.android.modules.reservation.details.model.remote.model;

import java.io.Serializable;

/**
 * Stay dates of one room (epoch millis).
 */
public class RoomDates implements Serializable {
    /**
     * A primitive long, so an unset date reads as 0 rather than null, unlike ReservationDates.
     */
    private long checkInDate;
    private long checkOutDate;

    public long getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(long checkInDate) {
        this.checkInDate = checkInDate;
    }

    public long getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(long checkOutDate) {
        this.checkOutDate = checkOutDate;
    }
}
