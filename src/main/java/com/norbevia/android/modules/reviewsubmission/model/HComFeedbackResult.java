/*
 * Reply holding the feedback form that follows a sent review, or the submission errors. hasErrors
 * is overridden to test only errorObject: setErrorObject with a non-null value makes it true, and
 * with null makes it false, whatever feedbackForm holds.
 */
package com.norbevia.android.modules.reviewsubmission.model;

import com.norbevia.android.modules.common.model.response.ServiceResponse;

import java.io.Serializable;

/**
 * The feedback form that follows a sent review, or the errors.
 */
public class HComFeedbackResult extends ServiceResponse<HComFeedbackRemoteResult, ReviewSubmissionErrors> implements Serializable {

    private HComFeedbackRemoteResult feedbackForm;

    private ReviewSubmissionErrors errorObject;

    public HComFeedbackRemoteResult getFeedbackForm() {
        return feedbackForm;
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
