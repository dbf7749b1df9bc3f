package com.norbevia.android.modules.authentication.model.facebook.local;

/**
 * Sent to the server to ask how a Facebook user relates to a site account.
 */
public class CheckUserStatusModel {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
