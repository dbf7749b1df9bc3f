/*
 * Starts the caller's intent exactly as given, relying on the intent's own target, action and
 * extras.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;

/**
 * Navigation without any intent configuration.
 */
public class EmptyNavigation extends IntentNavigation {

    public EmptyNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogPresenter) {
        super(activity, intent, dialogPresenter);
    }

    /**
     * Leaves the intent untouched, so the caller must already have set its target.
     */
    @Override
    protected void prepareIntent(Intent intent) { }
}
