package com.norbevia.android.modules.review.model;

/**
 * Why a guest reviews reply failed.
 */
public enum GuestReviewErrorCode {
    REMOTE_SERVICE_ACCESS_PROBLEM, REMOTE_SERVICE_REMOTE_ERROR

}
