package com.norbevia.android.modules.reviewsubmission.model;

import java.io.Serializable;

/**
 * The feedback form that follows a sent review, or the errors.
 */
public class HComFeedbackResult implements Serializable {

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

    public boolean hasErrors() {
        return errorObject != null;
    }
}
