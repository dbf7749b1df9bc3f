/*
 * Holds one saved trip from the shortlist service: identifiers, a room count, check-in, check-out
 * and timestamp dates, and the saved hotels and rooms, each behind a plain getter and setter.
 * Jackson annotations on the three dates control how they are read and written. It is
 * Serializable, so the hotel and room list elements must be serializable too for an instance to
 * serialize.
 */
package com.norbevia.android.modules.shortlist.getshortlist.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.norbevia.android.json.DateDeserializer;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ShortListResponse implements Serializable{

    private String tripId;

    private String guid;

    private String dossierId;

    private String destinationId;

    private Integer numRooms;

    /**
     * The timestamp text is read through DateDeserializer. When Jackson writes it, this pattern
     * keeps millisecond precision, and the quoted 'Z' is a literal letter rather than a parsed or
     * written zone offset.
     */
    @JsonDeserialize(using=DateDeserializer.class)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    private Date timestamp;
    /**
     * Check-in and check-out keep only the day, so any time of day held in the Date is dropped
     * when it is written with this pattern.
     */
    @JsonDeserialize(using=DateDeserializer.class)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    private Date checkInDate;
    @JsonDeserialize(using=DateDeserializer.class)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    private Date checkOutDate;
    private List<ShortListHotel> shortListHotels;

    private List<ShortListRoom> shortListRooms;

    /**
     * Prints only the trip id, destination id, hotels and the three dates; guid, dossier id, room
     * count and rooms are left out. Check-in is printed as epoch milliseconds, or null, while
     * check-out and timestamp use Date.toString.
     */
    @Override
    public String toString() {
        return "Trip [tripId=" + tripId + ", destinationId=" + destinationId
                + ", shortListHotels=" + shortListHotels + ", checkInDate="
                + (checkInDate != null ? checkInDate.getTime() : null) + ", checkOutDate=" + checkOutDate
                + ", timestamp=" + timestamp + "]";
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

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

    public Integer getNumRooms() {
        return numRooms;
    }

    public void setNumRooms(Integer numRooms) {
        this.numRooms = numRooms;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(Date checkInDate) {
        this.checkInDate = checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(Date checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public List<ShortListHotel> getShortListHotels() {
        return shortListHotels;
    }

    public void setShortListHotels(List<ShortListHotel> shortListHotels) {
        this.shortListHotels = shortListHotels;
    }

    public List<ShortListRoom> getShortListRooms() {
        return shortListRooms;
    }

    public void setShortListRooms(List<ShortListRoom> shortListRooms) {
        this.shortListRooms = shortListRooms;
    }
}
