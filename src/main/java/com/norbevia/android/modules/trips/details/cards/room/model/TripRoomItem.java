/*
 * Carries one booked room for the room card: its type, guest name, preference and amenities as
 * text, and the stay segments of the room. Every field is null until its setter runs, and lists
 * are stored as given.
 */
package com.norbevia.android.modules.trips.details.cards.room.model;

import java.util.List;

/**
 * One room of a trip as the room card shows it.
 */
public class TripRoomItem {
    private String roomType;
    private String roomGuestName;
    private String roomPreference;
    private List<String> roomAmenities;
    /**
     * One entry per segment of the stay in this room, in the order the caller supplies.
     */
    private List<TripRoomSegmentItem> roomSegments;

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomGuestName() {
        return roomGuestName;
    }

    public void setRoomGuestName(String roomGuestName) {
        this.roomGuestName = roomGuestName;
    }

    public String getRoomPreference() {
        return roomPreference;
    }

    public void setRoomPreference(String roomPreference) {
        this.roomPreference = roomPreference;
    }

    public List<String> getRoomAmenities() {
        return roomAmenities;
    }

    public void setRoomAmenities(List<String> roomAmenities) {
        this.roomAmenities = roomAmenities;
    }

    public List<TripRoomSegmentItem> getRoomSegments() {
        return roomSegments;
    }

    public void setRoomSegments(List<TripRoomSegmentItem> roomSegments) {
        this.roomSegments = roomSegments;
    }
}
