/*
 * Holds a reservation's stay dates both as epoch milliseconds and as texts the server formatted.
 */
package com.norbevia.android.modules.reservation.details.model.remote.model;

import java.io.Serializable;

/**
 * Stay dates of a reservation: epoch millis and the server-formatted texts; duration is the number of nights as text.
 */
public class ReservationDates implements Serializable {
    /**
     * A boxed Long, so a missing date stays null rather than 0; unboxing a null into a long throws
     * a NullPointerException.
     */
    private Long checkInDate;
    private Long checkOutDate;
    /**
     * The Ap texts are shown as given; nothing here keeps them in step with the millisecond
     * values.
     */
    private String checkInDateAp;
    private String checkOutDateAp;
    /**
     * A text, not a number, so parse it before doing any arithmetic.
     */
    private String duration;

    public Long getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(Long checkInDate) {
        this.checkInDate = checkInDate;
    }

    public Long getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(Long checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getCheckInDateAp() {
        return checkInDateAp;
    }

    public void setCheckInDateAp(String checkInDateAp) {
        this.checkInDateAp = checkInDateAp;
    }

    public String getCheckOutDateAp() {
        return checkOutDateAp;
    }

    public void setCheckOutDateAp(String checkOutDateAp) {
        this.checkOutDateAp = checkOutDateAp;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
