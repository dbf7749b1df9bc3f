/*
 * Opens the information menu screen.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.info.menu.presenter.InformationMenuActivity;

public class InformationMenuNavigation extends IntentNavigation {

    public InformationMenuNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogPresenter) {
        super(activity, intent, dialogPresenter);
    }

    /**
     * Only the target class is set, so the extras, flags and action already on the caller's intent
     * are kept and delivered as they are.
     */
    @Override
    protected void prepareIntent(Intent intent) {
        intent.setClass(getActivity(), InformationMenuActivity.class);
    }
}
