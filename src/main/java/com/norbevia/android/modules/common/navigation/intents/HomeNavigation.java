/*
 * Returns to the brand's home activity, resolved from the application instance, clearing the
 * activities above it. It also sets the home sign-in dialog extra to true.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;

public class HomeNavigation extends IntentNavigation {

    public HomeNavigation(FragmentActivity sourceActivity, Intent targetIntent, DialogFactory dialogPresenter) {
        super(sourceActivity, targetIntent, dialogPresenter);
    }

    @Override
    protected void prepareIntent(Intent intent) {
        intent.setClass(getActivity(), HotelsAndroidApplication.getInstance().getBrand().getActivityClass());
        // addFlags keeps any flags already on the target intent and ORs these two in.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(IntentExtraKey.TABLET_HOME_OPEN_SIGN_IN_DIALOG.getQualifiedName(), true);
    }

}
