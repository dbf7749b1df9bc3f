/*
 * Summarises a hotel's reviews: total count, badge text, overall score and a list of breakdown
 * items, each giving how many reviews had one score. The numbers read 0 when absent, and the
 * breakdown list may be null.
 */
package com.norbevia.android.modules.review.model;

import java.io.Serializable;
import java.util.List;

/**
 * The overall rating of a hotel and how the scores spread.
 */
public class GuestReviewOverview implements Serializable {

    private int totalCount;

    private String qualitativeBadgeText;

    private float overall;

    private List<GuestReviewScoreBreakdownItem> overallScoreBreakdown;

    public int getTotalCount() {
        return totalCount;
    }

    public String getQualitativeBadgeText() {
        return qualitativeBadgeText;
    }

    public float getOverall() {
        return overall;
    }

    public List<GuestReviewScoreBreakdownItem> getOverallScoreBreakdown() {
        return overallScoreBreakdown;
    }
}
