package com.norbevia.android.modules.authentication.model.signin.presenter.model;

/**
 * A Facebook login: the token and the Facebook user's e-mail.
 */
public class FBSignInModel {

    private String token;
    private String fbUserName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFbUserName() {
        return fbUserName;
    }

    public void setFbUserName(String fbUserName) {
        this.fbUserName = fbUserName;
    }
}
