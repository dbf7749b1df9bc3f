package com.ixnotec.dragon.toolkit.recognition;

/**
 * A recognition result could not be interpreted.
 */
public class InterpretException extends Exception {
    private static final long serialVersionUID = 1L;

    public InterpretException(String message) {
        super(message);
    }
}
