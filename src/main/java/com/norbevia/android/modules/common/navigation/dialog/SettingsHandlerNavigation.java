/*
 * Opens the settings fragment and then simulates a tap on its country row. Does nothing when a
 * fragment with the settings class-name tag is already attached. The same instance goes to the
 * base class and into this field, because the posted click needs its views.
 */
package com.norbevia.android.modules.common.navigation.dialog;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.tablet.settings.presenter.SettingsDialogFragment;

public class SettingsHandlerNavigation extends AbstractFragmentNavigation {

    private SettingsDialogFragment settingsFragment;

    public SettingsHandlerNavigation(FragmentActivity sourceActivity, DialogFactory dialogPresenter, SettingsDialogFragment settingsFragment) {
        super(sourceActivity, settingsFragment, dialogPresenter);
        this.settingsFragment = settingsFragment;
    }

    @Override
    protected void performNavigation() {
        // If settings are already shown, neither the add nor the click happens.
        if (!isSettingsShown()) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(0, settingsFragment, SettingsDialogFragment.class.getName());
            ft.commit();
            // Posted so the click happens after the fragment's views are in place
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    settingsFragment.getViews().getCountryRow().performClick();
                }
            });
        }
    }

    private boolean isSettingsShown() {
        return getActivity().getSupportFragmentManager().findFragmentByTag(SettingsDialogFragment.class.getName()) != null;
    }

}
