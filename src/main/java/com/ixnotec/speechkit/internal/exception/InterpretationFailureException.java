package com.ixnotec.speechkit.internal.exception;

/**
 * The service could not interpret a request.
 */
public class InterpretationFailureException extends Exception {
    private static final long serialVersionUID = 1L;

    public InterpretationFailureException(String message) {
        super(message);
    }
}
