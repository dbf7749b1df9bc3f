/*
 * Values are set only through the constructors, since there are no setters. The one-argument
 * constructor leaves childrenAges null rather than empty, and the two-argument one stores the
 * given list reference as passed.
 */
package com.norbevia.android.modules.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * One room of a hotel search: adults and the ages of the children.
 */
public class HotelSearchRoomsParam implements Serializable {

    private Integer numberOfAdults;
    private List<Integer> childrenAges;

    public HotelSearchRoomsParam(int numberOfAdults) {
        this.numberOfAdults = numberOfAdults;
    }

    public HotelSearchRoomsParam(int numberOfAdults, List<Integer> childrenAges) {
        this.numberOfAdults = numberOfAdults;
        this.childrenAges = childrenAges;
    }

    public Integer getNumberOfAdults() {
        return numberOfAdults;
    }

    public List<Integer> getChildrenAges() {
        return childrenAges;
    }
}
