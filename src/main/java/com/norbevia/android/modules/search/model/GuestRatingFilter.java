/*
 * A serializable holder of a minimum and a maximum guest rating. Both are boxed and null until
 * set, and nothing here checks that the minimum is not above the maximum.
 */
package com.norbevia.android.modules.search.model;

import java.io.Serializable;

/**
 * Guest rating range offered by a search result.
 */
public class GuestRatingFilter implements Serializable {

    private Integer minGuestRating;
    private Integer maxGuestRating;

    public Integer getMinGuestRating() {
        return minGuestRating;
    }

    public void setMinGuestRating(Integer minGuestRating) {
        this.minGuestRating = minGuestRating;
    }

    public Integer getMaxGuestRating() {
        return maxGuestRating;
    }

    public void setMaxGuestRating(Integer maxGuestRating) {
        this.maxGuestRating = maxGuestRating;
    }
}
