package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * TripAdvisor rating of a hotel and the number of reviews behind it.
 */
public class TripAdvisorReviewSummary implements Serializable {

    private Float score;
    private Integer totalReviewCount;

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public Integer getTotalReviewCount() {
        return totalReviewCount;
    }

    public void setTotalReviewCount(Integer totalReviewCount) {
        this.totalReviewCount = totalReviewCount;
    }
}
