/*
 * Holds one planner list entry: an integer type tag or a ShortListResponse, plus optional label
 * and description text.
 */
package com.norbevia.android.modules.planner.model;

import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListResponse;

public class PlannerItem {

    private int type;

    private String description;

    private String label;

    private ShortListResponse response;

    public PlannerItem(int type) {
        this.type = type;
    }

    /**
     * Items built from a response keep type 0, the int default, until setType is called.
     */
    public PlannerItem(ShortListResponse response) {
        this.response = response;
    }

    /**
     * Only types 2 and 4 count as highlighted.
     */
    public boolean isHighlighted() {
        return type == 2 || type == 4;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ShortListResponse getResponse() {
        return response;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
