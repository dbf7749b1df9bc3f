/*
 * Checked exception a startup step throws, carrying a message and cause.
 */
package com.norbevia.android.modules.common.app.init.exception;

public class InitException extends Exception {

    public InitException(String message, Throwable cause) {
        super(message, cause);
    }

}
