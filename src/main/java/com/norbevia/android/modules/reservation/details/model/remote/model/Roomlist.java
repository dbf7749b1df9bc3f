/*
 * Splits a reservation's room items into upcoming and cancelled lists.
 */
package com.norbevia.android.modules.reservation.details.model.remote.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model to group all the room items in a reservation
 *
 */
public class Roomlist implements Serializable {

    /**
     * Both lists start empty, but the setters store whatever reference they are given, including
     * null. The getters return the live list, so changes made through a getter alter this object.
     */
    private List<RoomListItem> upcoming = new ArrayList<RoomListItem>();
    private List<RoomListItem> cancelled = new ArrayList<RoomListItem>();

    public List<RoomListItem> getUpcoming() {
        return upcoming;
    }

    public void setUpcoming(List<RoomListItem> upcoming) {
        this.upcoming = upcoming;
    }

    public List<RoomListItem> getCancelled() {
        return cancelled;
    }

    public void setCancelled(List<RoomListItem> cancelled) {
        this.cancelled = cancelled;
    }


}
