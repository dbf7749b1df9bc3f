package com.norbevia.android.modules.reviewsubmission.model;

import java.io.Serializable;

/**
 * The review form of a stay, or the errors that kept it from coming.
 */
public class HotelReviewResult implements Serializable {

    private HotelReviewRemoteResult reviewForm;

    private ReviewSubmissionErrors errorObject;

    public HotelReviewRemoteResult getReviewForm() {
        return reviewForm;
    }

    public ReviewSubmissionErrors getErrorObject() {
        return errorObject;
    }

    public void setErrorObject(ReviewSubmissionErrors errorObject) {
        this.errorObject = errorObject;
    }

    public boolean hasErrors() {
        return errorObject != null;
    }
}
