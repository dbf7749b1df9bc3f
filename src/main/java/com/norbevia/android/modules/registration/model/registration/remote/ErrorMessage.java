/*
 * Holds one message text that the server sends for a registration field; ErrorMessages groups
 * these by field path.
 */
package com.norbevia.android.modules.registration.model.registration.remote;

import java.io.Serializable;

public class ErrorMessage implements Serializable {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
