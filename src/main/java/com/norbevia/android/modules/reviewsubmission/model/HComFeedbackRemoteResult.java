/*
 * Feedback form sent after a review: thank-you and header texts, the itinerary number as a
 * ReviewQuestion, the list of questions and the address the answers go to. There are only getters,
 * so each value is read as received and any of them may be null.
 */
package com.norbevia.android.modules.reviewsubmission.model;

import java.io.Serializable;
import java.util.List;

/**
 * The feedback form: texts, questions and where to send the answers.
 */
public class HComFeedbackRemoteResult implements Serializable {

    private String thankyouMessage;

    private String headerMessage;

    private ReviewQuestion itineraryNumber;

    private List<ReviewQuestion> questions;

    private String feedbackUrl;

    public String getThankyouMessage() {
        return thankyouMessage;
    }

    public String getHeaderMessage() {
        return headerMessage;
    }

    public ReviewQuestion getItineraryNumber() {
        return itineraryNumber;
    }

    public List<ReviewQuestion> getQuestions() {
        return questions;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }
}
