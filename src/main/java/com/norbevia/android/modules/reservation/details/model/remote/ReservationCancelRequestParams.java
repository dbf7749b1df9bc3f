/*
 * Holds the four values ReservationCancelUrlBuilder turns into the cancel query: surname,
 * itinerary number, confirmation number and an optional segment number. Any field may stay null,
 * since the no-argument constructor and the setters allow partial filling.
 */
package com.norbevia.android.modules.reservation.details.model.remote;

import java.io.Serializable;

/**
 * Value object representing the reservation item that needs to be cancelled
 *
 */
public class ReservationCancelRequestParams implements Serializable {

    private String surname;
    private String itineraryNumber;
    private String confirmationNumber;
    /**
     * Only this field is optional in the URL: the builder appends segment only when it is not
     * blank, and appends it without URL encoding. Blank or null values in the other three fields
     * are sent as empty parameters.
     */
    private String segmentNumber;

    public ReservationCancelRequestParams(){
    }

    /**
     * Leaves segmentNumber null, so the built URL has no segment parameter.
     */
    public ReservationCancelRequestParams(String surname, String itineraryNumber, String confirmationNumber) {
        this.surname = surname;
        this.itineraryNumber = itineraryNumber;
        this.confirmationNumber = confirmationNumber;
    }

    public ReservationCancelRequestParams(String surname, String itineraryNumber, String confirmationNumber, String segmentNumber) {
        this.surname = surname;
        this.itineraryNumber = itineraryNumber;
        this.confirmationNumber = confirmationNumber;
        this.segmentNumber = segmentNumber;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getItineraryNumber() {
        return itineraryNumber;
    }

    public void setItineraryNumber(String itineraryNumber) {
        this.itineraryNumber = itineraryNumber;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public String getSegmentNumber() {
        return segmentNumber;
    }

    public void setSegmentNumber(String segmentNumber) {
        this.segmentNumber = segmentNumber;
    }

}
