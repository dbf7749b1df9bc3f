/*
 * Carries the fields of a shortlist body request: trip identifiers, check-in and check-out dates,
 * rooms and a last featured price, each with a plain getter and setter. Unlike ShortListResponse,
 * the dates are kept as strings, so their format is whatever the caller sets, and the class is not
 * Serializable.
 */
package com.norbevia.android.modules.shortlist.model;

import java.util.List;

public class ShortlistBodyRequest {

    private String guid;
    private String dossierId;
    private String destinationId;
    private String checkInDate;
    private String checkOutDate;
    /**
     * The list is stored as passed, so later changes the caller makes to it show through getRooms.
     */
    private List<Room> rooms;
    private LastFeaturedPrice lastFeaturedPrice;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getDossierId() {
        return dossierId;
    }

    public void setDossierId(String dossierId) {
        this.dossierId = dossierId;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    public LastFeaturedPrice getLastFeaturedPrice() {
        return lastFeaturedPrice;
    }

    public void setLastFeaturedPrice(LastFeaturedPrice lastFeaturedPrice) {
        this.lastFeaturedPrice = lastFeaturedPrice;
    }

    /**
     * String fields are wrapped in single quotes, so a null value prints as 'null'; rooms and the
     * price are printed with their own toString.
     */
    @Override
    public String toString() {
        return "ShortlistBodyRequest{" +
                "guid='" + guid + '\'' +
                ", dossierId='" + dossierId + '\'' +
                ", destinationId='" + destinationId + '\'' +
                ", checkInDate='" + checkInDate + '\'' +
                ", checkOutDate='" + checkOutDate + '\'' +
                ", rooms=" + rooms +
                ", lastFeaturedPrice=" + lastFeaturedPrice +
                '}';
    }
}
