/*
 * A serializable bean of one room's guests, set field by field. Unlike the request-side Room of
 * the shortlist model, nothing here ties numChildren to the size of childrenAges.
 */
package com.norbevia.android.modules.shortlist.getshortlist.model;

import java.io.Serializable;
import java.util.List;

/**
 * One room of a shortlist trip: its guests.
 */
public class ShortListRoom implements Serializable {

    private int numAdults;
    private int numChildren;
    /**
     * Null until set, and not copied on set or get.
     */
    private List<Integer> childrenAges;

    public int getNumAdults() {
        return numAdults;
    }

    public void setNumAdults(int numAdults) {
        this.numAdults = numAdults;
    }

    public int getNumChildren() {
        return numChildren;
    }

    public void setNumChildren(int numChildren) {
        this.numChildren = numChildren;
    }

    public List<Integer> getChildrenAges() {
        return childrenAges;
    }

    public void setChildrenAges(List<Integer> childrenAges) {
        this.childrenAges = childrenAges;
    }
}
