/*
 * Reply to submitted feedback, carrying either the messages or the submission errors. Its
 * hasErrors override looks only at errorObject, so the reply counts as failed exactly when an
 * error object is present, whatever the messages hold.
 */
package com.norbevia.android.modules.reviewsubmission.model;

import com.norbevia.android.modules.common.model.response.ServiceResponse;

import java.io.Serializable;

/**
 * The reply to sent feedback.
 */
public class HComFeedbackResponse extends ServiceResponse<HComFeedbackMessages, ReviewSubmissionErrors> implements Serializable {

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

    @Override
    public boolean hasErrors() {
        return errorObject != null;
    }
}
