/*
 * Read-only guest limits: the adult cap is a primitive int that reads 0 when absent, while the
 * children cap is nullable.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * How many guests a room takes.
 */
public class RoomOccupancy implements Serializable {

    private int maxAdults;

    private Integer maxChildren;

    public int getMaxAdults() {
        return maxAdults;
    }

    public Integer getMaxChildren() {
        return maxChildren;
    }
}
