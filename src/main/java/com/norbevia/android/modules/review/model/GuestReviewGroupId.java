package com.norbevia.android.modules.review.model;

/**
 * Where a group of reviews comes from.
 */
public enum GuestReviewGroupId {
    HOTELS, TRIP_ADVISOR

}
