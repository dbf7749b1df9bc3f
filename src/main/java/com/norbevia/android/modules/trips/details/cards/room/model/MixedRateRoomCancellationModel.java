/*
 * Serializable carrier for the mixed-rate cancellation card: the room type and an ordered segment
 * list, upcoming segments first and cancelled ones after, as MixedRateRoomCancellationMapper fills
 * them.
 */
package com.norbevia.android.modules.trips.details.cards.room.model;

import java.io.Serializable;
import java.util.List;

public class MixedRateRoomCancellationModel implements Serializable {

    private String roomType;
    private List<TripRoomSegmentItem> segments;

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public List<TripRoomSegmentItem> getSegments() {
        return segments;
    }

    public void setSegments(List<TripRoomSegmentItem> segments) {
        this.segments = segments;
    }
}
