package com.norbevia.android.modules.authentication.model.facebook.local;

/**
 * Sent to the server to sign a connected Facebook user in.
 */
public class SignInUserModel {

    private String token;
    private String clientId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
