/*
 * Adds a fresh sign-in dialog fragment, tagged with its class name, through the fragment manager
 * given at construction.
 */
package com.norbevia.android.modules.common.navigation.dialog;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.tablet.authentication.signin.presenter.SignInDialogFragment;

public class SignInNavigation extends AbstractFragmentManagerNavigation {

    public SignInNavigation(FragmentActivity sourceActivity, FragmentManager fragmentManager, DialogFactory dialogPresenter) {
        super(sourceActivity, fragmentManager, dialogPresenter);
    }

    @Override
    protected void performNavigation() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Nothing checks for an existing sign-in fragment, so each call adds a new instance.
        ft.add(0, SignInDialogFragment.newInstance(), SignInDialogFragment.class.getName());
        // Allowing state loss avoids an exception after state is saved, at the cost that the
        // fragment may not be restored.
        ft.commitAllowingStateLoss();
    }
}
