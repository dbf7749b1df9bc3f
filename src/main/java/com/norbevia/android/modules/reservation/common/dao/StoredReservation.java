package com.norbevia.android.modules.reservation.common.dao;

import com.norbevia.android.modules.reservation.common.model.Reservation;

/**
 * A reservation row of the local reservation table, with the time the row was last written.
 */
public class StoredReservation extends Reservation {

    private String lastUpdated;

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
