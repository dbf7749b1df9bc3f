/*
 * Mutable holder filled through setters and read for the widget display. Every field starts null,
 * and each setter stores its argument as is, with no checks between fields and no order of calls
 * required.
 */
package com.norbevia.android.modules.widget.model;

import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;

/**
 * What the home-screen widget shows: the user's reservations, the next one with its details, and
 * the hotel's image and map as downloaded bytes.
 */
public class ReservationWidgetData {

    private ReservationResult reservations;
    private Reservation upcomingReservation;
    private ReservationDetails reservationDetails;
    /**
     * The array passed to the setter is stored and returned itself, so changes made to it through
     * either side show in this object.
     */
    private byte[] hotelImage;
    private byte[] hotelMap;

    public ReservationResult getReservations() {
        return reservations;
    }

    public void setReservations(ReservationResult reservations) {
        this.reservations = reservations;
    }

    public Reservation getUpcomingReservation() {
        return upcomingReservation;
    }

    public void setUpcomingReservation(Reservation upcomingReservation) {
        this.upcomingReservation = upcomingReservation;
    }

    /**
     * True as soon as the reservation is set, whether or not reservationDetails, hotelImage or
     * hotelMap have been filled yet.
     */
    public boolean hasUpcomingReservation() {
        return upcomingReservation != null;
    }

    public ReservationDetails getReservationDetails() {
        return reservationDetails;
    }

    public void setReservationDetails(ReservationDetails reservationDetails) {
        this.reservationDetails = reservationDetails;
    }

    public byte[] getHotelImage() {
        return hotelImage;
    }

    public void setHotelImage(byte[] hotelImage) {
        this.hotelImage = hotelImage;
    }

    public byte[] getHotelMap() {
        return hotelMap;
    }

    public void setHotelMap(byte[] hotelMap) {
        this.hotelMap = hotelMap;
    }
}
