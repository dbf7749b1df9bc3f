/*
 * Finds the sign-in email field, password field and button once in the given view and returns
 * those same references.
 */
package com.norbevia.android.modules.tablet.authentication.signin.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norbevia.android.R;

public class SignInViewHolder {

    private final EditText mailField;
    private final EditText passwordField;
    private final Button signInButton;

    /**
     * An id missing from this view's tree yields null from findViewById, which the cast lets
     * through to the getters.
     */
    public SignInViewHolder(View v) {
        mailField = (EditText) v.findViewById(R.id.tab_sig_p_sign_in_mail);
        passwordField = (EditText) v.findViewById(R.id.tab_sig_p_sign_in_password);
        signInButton = (Button) v.findViewById(R.id.tab_sig_p_sign_in_btn);
    }

    public Button getSignInButton() {
        return signInButton;
    }

    public EditText getMailField() {
        return mailField;
    }

    public EditText getPasswordField() {
        return passwordField;
    }
}
