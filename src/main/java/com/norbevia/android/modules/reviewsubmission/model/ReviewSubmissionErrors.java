/*
 * Holds the header, single error and error list of a failed review submission, and formats them
 * with the header first, then each error on its own line.
 */
package com.norbevia.android.modules.reviewsubmission.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.norbevia.android.modules.common.model.response.ResponseErrors;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * Review submission errors from the server. toString joins them into a display message.
 * The server sends them as an object (header and messages), read into the fields below.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public class ReviewSubmissionErrors extends ResponseErrors {

    private String errorHeader;

    private String error;

    private List<String> errors;

    public String getErrorHeader() {
        return errorHeader;
    }

    public void setErrorHeader(String errorHeader) {
        this.errorHeader = errorHeader;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }

    @Override
    public String toString() {

        StringBuilder errorMessage = new StringBuilder();

        if (ValueChecks.isNotBlankText(errorHeader)) {
            errorMessage.append(errorHeader).append("\n\n");
        }

        // toString changes state: a null list is replaced by a new one stored in the field, and
        // the single error is inserted at the front of that list.
        if (errors == null) {
            errors = new ArrayList<String>();
        }
        // The contains check keeps repeated toString calls from inserting the same error twice.
        // Example: header "Failed", error "A" and errors ["B"] give "Failed\n\nA\nB\n". With all
        // fields unset the result is an empty string.
        if (ValueChecks.isNotBlankText(error) && !errors.contains(error)) {
            errors.add(0, error);
        }

        for (String e : errors) {
            errorMessage.append(e).append("\n");
        }

        return errorMessage.toString();
    }
}
