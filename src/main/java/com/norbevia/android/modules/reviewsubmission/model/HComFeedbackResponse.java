package com.norbevia.android.modules.reviewsubmission.model;

import java.io.Serializable;

/**
 * The reply to sent feedback.
 */
public class HComFeedbackResponse implements Serializable {

    private HComFeedbackMessages messages;

    private ReviewSubmissionErrors errorObject;

    public HComFeedbackMessages getMessages() {
        return messages;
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
