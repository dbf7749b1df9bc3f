/*
 * Carries the header data of the trip details screen: hotel name, reservation state, thumbnail
 * URL, currency, the hotel's location and a static map image URL. It is a plain mutable holder,
 * and each field is null until its setter runs.
 */
package com.norbevia.android.modules.trips.details.presenter.model;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.reservation.common.model.ReservationState;

/**
 * What the trip details screen shows around its cards.
 */
public class TripDetailsModel {
    private String hotelName;
    private ReservationState reservationState;
    private String thumbnailImageUrl;
    /**
     * Currency kept as a plain string; this class does not check its format.
     */
    private String currency;
    private Geolocation geolocation;
    /**
     * A ready image URL stored next to the geolocation; this class does not build it from the
     * coordinates.
     */
    private String staticMapUrl;

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public ReservationState getReservationState() {
        return reservationState;
    }

    public void setReservationState(ReservationState reservationState) {
        this.reservationState = reservationState;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Geolocation getGeolocation() {
        return geolocation;
    }

    public void setGeolocation(Geolocation geolocation) {
        this.geolocation = geolocation;
    }

    public String getStaticMapUrl() {
        return staticMapUrl;
    }

    public void setStaticMapUrl(String staticMapUrl) {
        this.staticMapUrl = staticMapUrl;
    }
}
