/*
 * Captures the reservation fields the details view needs, taken from either a ReservationSummary
 * or a Reservation through one of two constructors. Every field is final and there are no setters,
 * so values are fixed at construction. Implementing Serializable lets an instance go through Java
 * serialization whole, provided each field's value is serializable.
 */
package com.norbevia.android.modules.reservation.details.model;

import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.common.model.ReservationState;

import java.io.Serializable;

/**
 * Model holding the params (and additional info) needed for the reservation details view.
 */
public class ReservationDetailsParams implements Serializable {

    /**
     * Both constructors fill guestName and guestEncryptedLastName from the same getter of their
     * source, so the two fields always hold equal values.
     */
    private final String hotelName;
    private final String country;
    private final String guestName;
    private final String itineraryId;
    private final String confirmationId;
    private final ReservationState reservationState;
    private final String reviewUrl;
    private final String encryptedChangeId;
    private final String guestEncryptedLastName;


    /**
     * Copies each value straight from the summary with no null or blank handling, and a null
     * summary throws NullPointerException on the first getter call.
     */
    public ReservationDetailsParams(final ReservationSummary reservationSummary) {
        this.hotelName = reservationSummary.getHotelName();
        this.country = reservationSummary.getCountry();
        this.guestName = reservationSummary.getGuestLastName();
        this.itineraryId = reservationSummary.getItineraryId();
        this.confirmationId = reservationSummary.getConfirmationId();
        this.reservationState = reservationSummary.getState();
        this.reviewUrl = reservationSummary.getReviewUrl();
        this.encryptedChangeId = reservationSummary.getEncryptedChangeId();
        this.guestEncryptedLastName = reservationSummary.getGuestLastName();
    }

    /**
     * Mirrors the summary constructor field for field, reading the encrypted last name for both
     * guest name fields.
     */
    public ReservationDetailsParams(final Reservation reservation) {
        this.hotelName = reservation.getHotelName();
        this.country = reservation.getCountry();
        this.guestName = reservation.getGuestEncryptedLastName();
        this.itineraryId = reservation.getItineraryId();
        this.confirmationId = reservation.getConfirmationId();
        this.reservationState = reservation.getState();
        this.reviewUrl = reservation.getReviewUrl();
        this.encryptedChangeId = reservation.getEncryptedChangeId();
        this.guestEncryptedLastName = reservation.getGuestEncryptedLastName();
    }


    public String getHotelName() {
        return hotelName;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns the same value as getGuestEncryptedLastName, given how both constructors fill it.
     */
    public String getGuestName() {
        return guestName;
    }

    public String getItineraryId() {
        return itineraryId;
    }

    public String getConfirmationId() {
        return confirmationId;
    }

    public ReservationState getReservationState() {
        return reservationState;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public String getEncryptedChangeId() {
        return encryptedChangeId;
    }

    public String getGuestEncryptedLastName() {
        return guestEncryptedLastName;
    }

}
