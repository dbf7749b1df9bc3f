package com.norbevia.android.omniture.exception;

/**
 * Thrown on failure of report processing.
 */
@SuppressWarnings("serial")
public class ReportException extends Exception {

    /**
     * Creates an instance of ReportException
     * 
     * @param message detail message.
     */
    public ReportException(String message) {
        // Carries a message only, with no cause; ParamResolver puts the offending key and value
        // into it.
        super(message);
    }

}
