package com.norbevia.android.modules.shortlist.model;

/**
 * Response of the shortlist service; an error message when the call failed.
 */
public class EdgeRemoteResult {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
