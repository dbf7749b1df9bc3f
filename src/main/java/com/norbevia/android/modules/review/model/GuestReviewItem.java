/*
 * Holds one guest review: title, summary, the postedOn value, who recommended it, a rating and a
 * badge text. postedOn is a boxed Long and may be null, while rating is a primitive float and
 * reads 0 when never set.
 */
package com.norbevia.android.modules.review.model;

import java.io.Serializable;

/**
 * One guest review.
 */
public class GuestReviewItem implements Serializable {

    private String title;

    private String summary;

    private Long postedOn;

    private String recommendedBy;

    private float rating;

    private String qualitativeBadgeText;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public Long getPostedOn() {
        return postedOn;
    }

    public String getRecommendedBy() {
        return recommendedBy;
    }

    public float getRating() {
        return rating;
    }

    public String getQualitativeBadgeText() {
        return qualitativeBadgeText;
    }
}
