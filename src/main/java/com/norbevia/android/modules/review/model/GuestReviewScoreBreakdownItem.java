/*
 * Pairs a score, kept as text rather than a number, with the count of reviews that gave it; both
 * values are only read.
 */
package com.norbevia.android.modules.review.model;

import java.io.Serializable;

/**
 * How many reviews gave one score.
 */
public class GuestReviewScoreBreakdownItem implements Serializable {

    private String score;

    private int amount;

    public String getScore() {
        return score;
    }

    public int getAmount() {
        return amount;
    }
}
