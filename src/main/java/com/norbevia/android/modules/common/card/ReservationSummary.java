/*
 * Holds the fields of a reservation that are needed for display. They are read once in the
 * constructor, and afterwards only the thumbnail URL can be replaced. Check-in and check-out dates
 * are kept as the long values from DateUtils.getGmtCutoff rather than as dates. getFullAddress
 * joins the address parts into a single comma-separated line.
 */
package com.norbevia.android.modules.common.card;

import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.util.DateUtils;

public class ReservationSummary {

    private final String hotelName;
    private final String country;
    private final long checkInMillis;
    private final long checkOutMillis;
    private final String location;
    /**
     * Not final because setThumbnailUrl can replace it; the constructor maps a null source URL to
     * an empty string, but the setter stores whatever it is given, null included.
     */
    private String thumbnailUrl;
    private final String confirmationId;
    private final String guestLastName;
    private final String itineraryId;
    private final String reviewUrl;
    private final String hotelId;
    private final ReservationState state;
    private final String encryptedChangeId;
    private final String address1;
    private final String city;
    private final String postalCode;

    /**
     * reservation must be non-null; each getter is called once here, so reassignments on the
     * Reservation afterwards don't reach this summary.
     */
    public ReservationSummary(Reservation reservation) {
        super();
        this.hotelName = reservation.getHotelName();
        this.country = reservation.getCountry();
        // getGmtCutoff is called separately for each date, so both values come from the same
        // conversion.
        this.checkInMillis = DateUtils.getGmtCutoff(reservation.getCheckInDate());
        this.checkOutMillis = DateUtils.getGmtCutoff(reservation.getCheckOutDate());
        this.location = reservation.getLocation();
        // The getter is called twice, once for the null check and once for the value.
        this.thumbnailUrl = reservation.getHotelThumbnailImageUrl() != null ? reservation.getHotelThumbnailImageUrl() : "";
        this.itineraryId = reservation.getItineraryId();
        this.confirmationId = reservation.getConfirmationId();
        // Filled from getGuestEncryptedLastName.
        this.guestLastName = reservation.getGuestEncryptedLastName();
        this.reviewUrl = reservation.getReviewUrl();
        this.hotelId = reservation.getHotelId();
        this.state = reservation.getState();
        this.encryptedChangeId = reservation.getEncryptedChangeId();
        this.address1 = reservation.getAddress1();
        this.city = reservation.getCity();
        this.postalCode = reservation.getPostalCode();
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getCountry() {
        return country;
    }

    public long getCheckInMillis() {
        return checkInMillis;
    }

    public long getCheckOutMillis() {
        return checkOutMillis;
    }

    public String getLocation() {
        return location;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getConfirmationId() {
        return confirmationId;
    }

    public String getGuestLastName() {
        return guestLastName;
    }

    public String getItineraryId() {
        return itineraryId;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public String getHotelId() {
        return hotelId;
    }

    public ReservationState getState() {
        return state;
    }

    public String getEncryptedChangeId() {
        return encryptedChangeId;
    }

    public String getAddress1() {
        return address1;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Joins all four parts with ", " and does not skip empty or null ones, so address "1 Main St",
     * city null, postal code "12345" and country "FR" give "1 Main St, null, 12345, FR".
     */
    public String getFullAddress() {
        return getAddress1() + ", " + getCity() + ", " + getPostalCode() + ", " + getCountry();
    }
}
