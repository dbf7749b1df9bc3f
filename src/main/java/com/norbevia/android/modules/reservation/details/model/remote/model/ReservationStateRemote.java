/*
 * Remote status values for a room item, stored in RoomListItem.status.
 */
package com.norbevia.android.modules.reservation.details.model.remote.model;

public enum ReservationStateRemote {

    CANCELLED, PENDING, CONFIRMED, DELETED, ERROR, UNCORFIRMED, UNKNOWN;
}
