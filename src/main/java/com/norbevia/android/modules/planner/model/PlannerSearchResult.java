/*
 * Groups planner items into primary and secondary lists and exposes their sizes.
 */
package com.norbevia.android.modules.planner.model;

import java.util.Collections;
import java.util.List;

public class PlannerSearchResult {

    private List<PlannerItem> primaryItems;

    private List<PlannerItem> secondaryItems;

    /**
     * The default instance uses immutable empty lists, so both counts are 0 and adding to them
     * throws UnsupportedOperationException.
     */
    public PlannerSearchResult() {
        this.primaryItems = Collections.emptyList();
        this.secondaryItems = Collections.emptyList();
    }

    /**
     * The lists are kept as passed; a null list makes the matching count getter throw
     * NullPointerException.
     */
    public PlannerSearchResult(List<PlannerItem> primaryItems, List<PlannerItem> secondaryItems) {
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
    }

    public int getPrimaryCount() {
        return primaryItems.size();
    }

    public int getSecondaryCount() {
        return secondaryItems.size();
    }

    public List<PlannerItem> getPrimaryItems() {
        return primaryItems;
    }

    public List<PlannerItem> getSecondaryItems() {
        return secondaryItems;
    }
}
