/*
 * A TransactionException for recognition; buildRecogTransaction declares it as thrown.
 */
package com.ixnotec.speechkit;

public class RecognitionException extends TransactionException {
    private static final long serialVersionUID = 1L;

    public RecognitionException(String message) {
        super(message);
    }
}
