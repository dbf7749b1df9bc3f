/*
 * Base class for navigations that carry one Fragment chosen by the caller, kept next to the source
 * activity and dialog factory given to BaseNavigation. Subclasses read it through getFragment in
 * their own performNavigation.
 */
package com.norbevia.android.modules.common.navigation.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.navigation.BaseNavigation;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;

public abstract class AbstractFragmentNavigation extends BaseNavigation {

    /**
     * May be null; TabletDialogNavigation passes null because it shows a dialog without a
     * fragment.
     */
    private Fragment fragment;

    public AbstractFragmentNavigation(FragmentActivity sourceActivity, Fragment fragment, DialogFactory dialogPresenter) {
        super(sourceActivity, dialogPresenter);
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public FragmentActivity getActivity() {
        return super.getActivity();
    }

    @Override
    protected abstract void performNavigation();
}
