/*
 * Combines the parsed reply with error codes added by the sign-in call, and derives success from
 * both.
 */
package com.norbevia.android.modules.authentication.model.signin.local;

import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a sign-in: the server's reply, if one was read.
 */
public class SignInResult {

    private SignInRemoteResult remoteResult;
    /**
     * Starts empty and is never null; getErrors returns this live list.
     */
    private List<SignInErrorCode> errors = new ArrayList<SignInErrorCode>();

    public SignInRemoteResult getRemoteResult() {
        return remoteResult;
    }

    public void setRemoteResult(SignInRemoteResult remoteResult) {
        this.remoteResult = remoteResult;
    }

    /**
     * @return true when the server replied without error text
     */
    public boolean isSuccessful() {
        return remoteResult != null && ValueChecks.isBlankText(remoteResult.getGlobalErrorsText());
    }

    public List<SignInErrorCode> getErrors() {
        return errors;
    }

    public void addError(SignInErrorCode errorCode) {
        errors.add(errorCode);
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public boolean hasFailed() {
        // A reply with blank error text still fails when any code is listed, for example
        // REMOTE_SERVICE_ACCESS_PROBLEM.
        return hasErrors() || !isSuccessful();
    }

    public boolean isSuccess() {
        return !hasFailed();
    }
}
