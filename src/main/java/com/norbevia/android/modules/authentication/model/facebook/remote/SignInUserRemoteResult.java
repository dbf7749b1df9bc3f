package com.norbevia.android.modules.authentication.model.facebook.remote;

/**
 * The server's answer to a Facebook sign-in: the sign-in token, or a message.
 */
public class SignInUserRemoteResult {

    private String signInToken;
    private String userMessage;

    public String getSignInToken() {
        return signInToken;
    }

    public void setSignInToken(String signInToken) {
        this.signInToken = signInToken;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }
}
