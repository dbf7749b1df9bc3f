/*
 * Starts the tablet sign-up activity, passing the email address given at construction under the
 * sign-in email extra key.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.TabletSignUpActivity;

public class SignUpNavigation extends IntentNavigation {

    private String email;

    public SignUpNavigation(FragmentActivity sourceActivity, Intent targetIntent, DialogFactory dialogPresenter, String email) {
        super(sourceActivity, targetIntent, dialogPresenter);
        this.email = email;
    }

    @Override
    protected void prepareIntent(Intent intent) {
        intent.setClass(getActivity(), TabletSignUpActivity.class);
        // putExtra accepts null, so a null email arrives as a null String extra that the sign-up
        // screen has to tolerate.
        intent.putExtra(IntentExtraKey.SIGN_IN_EMAIL_ADDRESS.getQualifiedName(), email);
    }
    
}
