/*
 * Reply holding the review form for a stay, or the submission errors. hasErrors is overridden to
 * look only at errorObject, so a non-null error object set through setErrorObject marks the reply
 * as failed, and null clears that, whatever the review form holds.
 */
package com.norbevia.android.modules.reviewsubmission.model;

import com.norbevia.android.modules.common.model.response.ServiceResponse;

import java.io.Serializable;

/**
 * The review form of a stay, or the errors that kept it from coming.
 */
public class HotelReviewResult extends ServiceResponse<HotelReviewRemoteResult, ReviewSubmissionErrors> implements Serializable {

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

    @Override
    public boolean hasErrors() {
        return errorObject != null;
    }
}
