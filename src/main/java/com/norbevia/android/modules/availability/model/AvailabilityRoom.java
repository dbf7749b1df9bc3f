/*
 * One room of an availability request: the adult count and children's ages. It has no setters.
 */
package com.norbevia.android.modules.availability.model;

import java.util.List;

/**
 * One room of an availability request body.
 */
public class AvailabilityRoom {

    private int adults;
    private List<Integer> childrenAges;

    public AvailabilityRoom(int adults, List<Integer> childrenAges) {
        this.adults = adults;
        // The list is stored as passed, not copied, so later changes by the caller show here.
        this.childrenAges = childrenAges;
    }

    public int getAdults() {
        return adults;
    }

    public List<Integer> getChildrenAges() {
        return childrenAges;
    }
}
