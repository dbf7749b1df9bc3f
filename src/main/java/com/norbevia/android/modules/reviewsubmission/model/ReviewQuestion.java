/*
 * One review form entry: its id, current value, answer type, message, limits on text length and
 * numeric value, a string-to-string map of values, and the enables and enablingState strings. id
 * is the only field that can be changed after creation.
 */
package com.norbevia.android.modules.reviewsubmission.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A question of the review form, or a hidden value to send back.
 */
public class ReviewQuestion implements Serializable {

    private String id;

    private String value;

    private ReviewQuestionType type;

    private String message;

    /**
     * maxLength and maxValue are primitives, so an entry without them reads 0, not null.
     */
    private int maxLength;

    private int maxValue;

    private Map<String, String> values;

    private String enables;

    private String enablingState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public ReviewQuestionType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public String getEnables() {
        return enables;
    }

    public String getEnablingState() {
        return enablingState;
    }
}
