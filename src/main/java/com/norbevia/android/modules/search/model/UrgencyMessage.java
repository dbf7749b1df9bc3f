/*
 * Wraps one message string. hasMessage uses the shared non-blank check, so a null or blank message
 * counts as no message.
 */
package com.norbevia.android.modules.search.model;

import com.norbevia.android.util.ValueChecks;

import java.io.Serializable;

/**
 * The urgency text shown on a hotel card.
 */
public class UrgencyMessage implements Serializable {

    private String message;

    public boolean hasMessage() {
        return ValueChecks.isNotBlankText(message);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
