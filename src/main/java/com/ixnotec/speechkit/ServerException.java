/*
 * A TransactionException subtype that carries only a message string.
 */
package com.ixnotec.speechkit;

public class ServerException extends TransactionException {
    private static final long serialVersionUID = 1L;

    public ServerException(String message) {
        super(message);
    }
}
