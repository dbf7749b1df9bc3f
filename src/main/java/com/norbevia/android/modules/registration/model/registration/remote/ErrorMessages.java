/*
 * Pairs a field path with the server's messages for that field, each one an ErrorMessage.
 */
package com.norbevia.android.modules.registration.model.registration.remote;

import java.io.Serializable;
import java.util.List;

/**
 * The messages the server gives for one form field (its path).
 */
public class ErrorMessages implements Serializable {

    private String path;
    /**
     * Stays null until setErrorMessages is called, so check it before iterating.
     */
    private List<ErrorMessage> errorMessages;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<ErrorMessage> getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(List<ErrorMessage> errorMessages) {
        this.errorMessages = errorMessages;
    }
}
