package com.norbevia.android.modules.reviewsubmission.model;

/**
 * How a review question is answered.
 */
public enum ReviewQuestionType {
    text, textarea, radio, seekbar, select, checkbox, hidden

}
