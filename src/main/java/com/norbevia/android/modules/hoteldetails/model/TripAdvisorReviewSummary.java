package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * TripAdvisor rating of a hotel and the number of reviews behind it.
 */
public class TripAdvisorReviewSummary implements Serializable {

    private float score;
    private int totalReviewCount;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getTotalReviewCount() {
        return totalReviewCount;
    }

    public void setTotalReviewCount(int totalReviewCount) {
        this.totalReviewCount = totalReviewCount;
    }
}
