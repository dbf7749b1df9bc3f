package com.norbevia.android.modules.search.model;

import java.io.Serializable;

/**
 * The featured guest review of a hotel in the search result.
 */
public class GuestReview implements Serializable {

    private String summary;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
