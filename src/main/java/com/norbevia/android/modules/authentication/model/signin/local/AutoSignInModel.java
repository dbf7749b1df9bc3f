package com.norbevia.android.modules.authentication.model.signin.local;

/**
 * Signs in again with the login token stored for the user.
 */
public class AutoSignInModel extends SignInModel {

    private String loginToken;

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
