/*
 * A serializable value holder whose equality and hash cover all three fields, value, title and
 * selected, with null-safe comparisons, so two items are equal only when all three match.
 */
package com.norbevia.android.modules.search.model;

import java.io.Serializable;

/**
 * One distance choice around the landmark of a search result; value is sent as "dst".
 */
public class LandmarkDistanceFilterItem implements Serializable {

    private String value;
    private String title;
    private Boolean selected;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    @Override
    public int hashCode() {
        // Hashes in the same field order that equals compares; for example, with all three fields
        // null the result is 31*(31*(31*1+0)+0)+0 = 29791.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        result = prime * result + ((selected == null) ? 0 : selected.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares getClass rather than using instanceof, so a subclass instance is never equal to
        // a plain item.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LandmarkDistanceFilterItem other = (LandmarkDistanceFilterItem) obj;
        return (value == null ? other.value == null : value.equals(other.value))
                && (title == null ? other.title == null : title.equals(other.title))
                && (selected == null ? other.selected == null : selected.equals(other.selected));
    }
}
