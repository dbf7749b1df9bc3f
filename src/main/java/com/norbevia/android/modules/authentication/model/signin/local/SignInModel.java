/*
 * Plain holder of the e-mail and password the sign-in call posts; subclasses add a Facebook
 * sign-in token or a stored login token.
 */
package com.norbevia.android.modules.authentication.model.signin.local;

/**
 * The credentials a user signs in with.
 */
public class SignInModel {

    private String email;
    /**
     * Null for a Facebook sign-in.
     */
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
