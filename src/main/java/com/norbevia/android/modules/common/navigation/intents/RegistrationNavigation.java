/*
 * Points a navigation intent at the first registration step and passes along the email given at
 * construction, so the form can start with that address.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.register.step1.presenter.RegistrationStep1Activity;

public class RegistrationNavigation extends IntentNavigation {

    private String email;

    public RegistrationNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogFactory, String email) {
        super(activity, intent, dialogFactory);
        this.email = email;
    }

    @Override
    protected void prepareIntent(Intent intent) {
        intent.setClass(getActivity(), RegistrationStep1Activity.class);
        // A null email is stored as a null extra rather than rejected.
        intent.putExtra(IntentExtraKey.SIGN_IN_EMAIL_ADDRESS.getQualifiedName(), email);
    }

}
