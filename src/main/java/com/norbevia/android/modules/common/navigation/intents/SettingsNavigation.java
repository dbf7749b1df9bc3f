/*
 * Points a navigation intent at SettingsActivity and adds no extras of its own, so the given
 * intent's other contents and flags are left as passed in.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.settings.common.presenter.SettingsActivity;

public class SettingsNavigation extends IntentNavigation {

    public SettingsNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogFactory) {
        super(activity, intent, dialogFactory);
    }

    @Override
    protected void prepareIntent(Intent intent) {
        intent.setClass(getActivity(), SettingsActivity.class);
    }
}
