package com.norbevia.android.modules.authentication.model.facebook.local;

/**
 * Sent to the server to create a site account for a Facebook user (token and client id as for a sign-in).
 */
public class CreateUserModel extends SignInUserModel {

    private boolean subscribe;
    private String currency;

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
