/*
 * Holds the room items one trip room card shows; TripRoomCardMapper always sets a list, possibly
 * empty.
 */
package com.norbevia.android.modules.trips.details.cards.room.model;

import java.util.List;

public class TripRoomCardModel {

    private List<TripRoomItem> roomItem;

    public List<TripRoomItem> getRoomItem() {
        return roomItem;
    }

    public void setRoomItem(List<TripRoomItem> roomItem) {
        this.roomItem = roomItem;
    }

}
