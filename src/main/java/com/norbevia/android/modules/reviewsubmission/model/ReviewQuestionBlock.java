package com.norbevia.android.modules.reviewsubmission.model;

import java.io.Serializable;
import java.util.List;

/**
 * A block of questions of the review form.
 */
public class ReviewQuestionBlock implements Serializable {

    private List<ReviewQuestion> questions;

    public List<ReviewQuestion> getQuestions() {
        return questions;
    }
}
