package com.norbevia.android.modules.shortlist.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One room of a shortlist save request: the number of adults and the children's ages, the same
 * fields the shortlist reply's rooms carry.
 */
public class Room {

    private int numAdults;
    private int numChildren;
    private List<Integer> childrenAges;

    public Room(int numAdults, List<Integer> childrenAges) {
        this.numAdults = numAdults;
        this.childrenAges = childrenAges != null ? childrenAges : new ArrayList<Integer>();
        this.numChildren = this.childrenAges.size();
    }

    public int getNumAdults() {
        return numAdults;
    }

    public int getNumChildren() {
        return numChildren;
    }

    public List<Integer> getChildrenAges() {
        return childrenAges;
    }
}
