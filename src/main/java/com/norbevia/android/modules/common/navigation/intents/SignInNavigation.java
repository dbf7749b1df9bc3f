/*
 * Points a navigation intent at SignInActivity with no extras. Either an activity or a fragment
 * can be the starting point: both constructors pass it to the IntentNavigation base, and
 * prepareIntent resolves the class through getActivity in either case.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.authentication.model.signin.presenter.SignInActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;

public class SignInNavigation extends IntentNavigation {

    public SignInNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogFactory) {
        super(activity, intent, dialogFactory);
    }

    public SignInNavigation(Fragment fragment, Intent intent, DialogFactory dialogFactory) {
        super(fragment, intent, dialogFactory);
    }

    @Override
    protected void prepareIntent(Intent intent) {
        intent.setClass(getActivity(), SignInActivity.class);
    }

}
