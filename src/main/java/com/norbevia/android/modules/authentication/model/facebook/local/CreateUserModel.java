package com.norbevia.android.modules.authentication.model.facebook.local;

/**
 * Sent to the server to create a site account for a Facebook user.
 */
public class CreateUserModel {

    private String token;
    private String clientId;
    private boolean subscribe;
    private String currency;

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

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
