/*
 * Checked exception raised when an automatic sign-in returns no result or has errors.
 */
package com.norbevia.android.modules.authentication.flow;

public class AutoSignInException extends Exception {

    public AutoSignInException() {
    }

    public AutoSignInException(String detailMessage) {
        super(detailMessage);
    }
}
