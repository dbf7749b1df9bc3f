/*
 * Holds one group of guest reviews: its source id, title, the reviews sent, the total count and
 * the overall score. There are no setters or constructor, so the values are only read here.
 */
package com.norbevia.android.modules.review.model;

import java.io.Serializable;
import java.util.List;

/**
 * One group of reviews (the hotel's own guests, or TripAdvisor).
 */
public class GuestReviewGroup implements Serializable {

    private GuestReviewGroupId id;

    private String title;

    private List<GuestReviewItem> reviews;

    private int totalCount;

    private float overall;

    public GuestReviewGroupId getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<GuestReviewItem> getReviews() {
        return reviews;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public float getOverall() {
        return overall;
    }
}
