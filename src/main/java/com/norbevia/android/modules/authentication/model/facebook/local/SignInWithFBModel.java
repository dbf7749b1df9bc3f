package com.norbevia.android.modules.authentication.model.facebook.local;

import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;

/**
 * Signs in with the sign-in token the server gave for a Facebook user.
 */
public class SignInWithFBModel extends SignInModel {

    private String signInToken;

    public String getSignInToken() {
        return signInToken;
    }

    public void setSignInToken(String signInToken) {
        this.signInToken = signInToken;
    }
}
