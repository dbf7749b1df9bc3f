/*
 * Adds the settings fragment under the settings dialog tag. An existing one is either left in
 * place or, with replace set, removed and swapped for the supplied fragment in the same
 * transaction.
 */
package com.norbevia.android.modules.common.navigation.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.tablet.settings.presenter.SettingsDialogFragment;

public class SettingsNavigation extends AbstractFragmentNavigation {

    private boolean replace;

    public SettingsNavigation(FragmentActivity sourceActivity, Fragment fragment, DialogFactory dialogPresenter, boolean replace) {
        super(sourceActivity, fragment, dialogPresenter);
        this.replace = replace;
    }

    @Override
    protected void performNavigation() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // An already shown settings dialog is only swapped out when replacing is requested
        if(isSettingsShown() && replace) {
            ft.remove(getActivity().getSupportFragmentManager().findFragmentByTag(SettingsDialogFragment.class.getName()));
        }
        // Cases: not shown, it adds; shown with replace, it removes then adds; shown without
        // replace, it adds nothing and commits an empty transaction. isSettingsShown still sees
        // the old fragment here because the removal is not yet committed, so replace is what lets
        // the add through.
        if (!isSettingsShown() || replace) {
            ft.add(0, getFragment(), SettingsDialogFragment.class.getName());
        }
        ft.commit();
    }

    private boolean isSettingsShown() {
        return getActivity().getSupportFragmentManager().findFragmentByTag(SettingsDialogFragment.class.getName()) != null;
    }

}
