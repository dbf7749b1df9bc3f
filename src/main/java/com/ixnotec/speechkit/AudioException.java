/*
 * A transaction exception for audio failures, carrying only a message.
 */
package com.ixnotec.speechkit;

public class AudioException extends TransactionException {
    private static final long serialVersionUID = 1L;

    public AudioException(String message) {
        super(message);
    }
}
