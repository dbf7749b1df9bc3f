package com.norbevia.android.modules.authentication.model.signin.local;

import com.norbevia.android.util.ValueChecks;

/**
 * Outcome of a sign-in: the server's reply, if one was read.
 */
public class SignInResult {

    private SignInRemoteResult remoteResult;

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
}
