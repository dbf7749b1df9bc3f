package com.exacttarget.etpushsdk;

/**
 * Stand-in for the ExactTarget ETPush SDK (no registry serves it): the SDK's checked exception.
 */
public class ETException extends Exception {

    public ETException(String message) {
        super(message);
    }
}
