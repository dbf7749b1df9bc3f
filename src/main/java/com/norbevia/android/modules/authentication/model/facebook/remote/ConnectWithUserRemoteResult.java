package com.norbevia.android.modules.authentication.model.facebook.remote;

/**
 * The server's answer to connecting a Facebook user: the sign-in token, or the response code.
 */
public class ConnectWithUserRemoteResult {

    private String signInToken;
    private int responseCode;

    public String getSignInToken() {
        return signInToken;
    }

    public void setSignInToken(String signInToken) {
        this.signInToken = signInToken;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
