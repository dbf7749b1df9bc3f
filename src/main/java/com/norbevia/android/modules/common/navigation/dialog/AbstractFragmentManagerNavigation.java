/*
 * Base class for navigations that work through a FragmentManager supplied by the caller instead of
 * one looked up from the activity. It stores that manager once and leaves performNavigation
 * abstract, so each subclass decides what dialog or transaction to run on it.
 */
package com.norbevia.android.modules.common.navigation.dialog;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.norbevia.android.modules.common.navigation.BaseNavigation;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;

public abstract class AbstractFragmentManagerNavigation extends BaseNavigation {

    private final FragmentManager fragmentManager;

    public AbstractFragmentManagerNavigation(FragmentActivity sourceActivity, FragmentManager fragmentManager, DialogFactory dialogPresenter) {
        super(sourceActivity, dialogPresenter);
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected abstract void performNavigation();
}
