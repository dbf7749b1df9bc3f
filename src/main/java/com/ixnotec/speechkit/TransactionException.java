/*
 * Checked base of RecognitionException and ServerException, carrying only a message.
 */
package com.ixnotec.speechkit;

public class TransactionException extends Exception {
    private static final long serialVersionUID = 1L;

    public TransactionException(String message) {
        super(message);
    }
}
