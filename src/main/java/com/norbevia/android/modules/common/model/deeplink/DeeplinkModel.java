/*
 * Holds the values read from a deeplink in mutable fields that start as null. Setters fill them in
 * any order and getters return them as stored, with no checks or defaults.
 */
package com.norbevia.android.modules.common.model.deeplink;

import java.util.Date;

/**
 * The values of a parsed deeplink; any of them may be null.
 */
public class DeeplinkModel {

    /**
     * Stays null until setDeeplinkType runs, as every field does until its setter is called.
     */
    private DeeplinkType deeplinkType;
    /**
     * The ids are boxed Long, so null can mark an id that was never set, where a primitive would
     * default to zero.
     */
    private Long hotelid;
    private String rffrid;
    private String city;
    private Long destinationid;
    private String lastName;
    private Long itineraryId;
    private Long confirmationId;
    /**
     * Both dates are kept as the Date objects handed to the setters.
     */
    private Date arrivalDate;
    private Date departureDate;
    private String origin;

    public DeeplinkType getDeeplinkType() {
        return deeplinkType;
    }

    public void setDeeplinkType(DeeplinkType deeplinkType) {
        this.deeplinkType = deeplinkType;
    }

    public Long getHotelid() {
        return hotelid;
    }

    public void setHotelid(Long hotelid) {
        this.hotelid = hotelid;
    }

    public String getRffrid() {
        return rffrid;
    }

    public void setRffrid(String rffrid) {
        this.rffrid = rffrid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Long getDestinationid() {
        return destinationid;
    }

    public void setDestinationid(Long destinationid) {
        this.destinationid = destinationid;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Long getItineraryId() {
        return itineraryId;
    }

    public void setItineraryId(Long itineraryId) {
        this.itineraryId = itineraryId;
    }

    public void setConfirmationId(Long confirmationId) {
        this.confirmationId = confirmationId;
    }

    public Date getArrivalDate() {
        return arrivalDate;
    }

    /**
     * Stores the given Date object itself, not a copy, so later changes to that object also show
     * here. setDepartureDate works the same way.
     */
    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public Date getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(Date departureDate) {
        this.departureDate = departureDate;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
