/*
 * Carries the error codes of a guest reviews reply as one list.
 */
package com.norbevia.android.modules.review.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Errors of a guest reviews reply.
 */
public class GuestReviewRemoteErrors implements Serializable {

    /**
     * Starts empty, so a fresh object reports no codes; setErrorCodes keeps whatever list is
     * passed, null included.
     */
    private List<GuestReviewErrorCode> errorCodes = new ArrayList<GuestReviewErrorCode>();

    public List<GuestReviewErrorCode> getErrorCodes() {
        return errorCodes;
    }

    public void setErrorCodes(List<GuestReviewErrorCode> errorCodes) {
        this.errorCodes = errorCodes;
    }
}
