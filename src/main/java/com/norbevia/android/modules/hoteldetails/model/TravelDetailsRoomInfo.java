/*
 * Read-only guests of a room: a boxed adult count and a list of children ages, either of which may
 * be null.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;
import java.util.List;

/**
 * The guests of one room of the stay.
 */
public class TravelDetailsRoomInfo implements Serializable {

    private Integer numberOfAdults;

    private List<Integer> childrenAges;

    public Integer getNumberOfAdults() {
        return numberOfAdults;
    }

    public List<Integer> getChildrenAges() {
        return childrenAges;
    }
}
