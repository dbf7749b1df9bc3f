/*
 * On a terms_conditions.html URL, opens the settings dialog fragment and then dismisses the dialog
 * hosting the web content. The match rule comes from TermsUrlHandler.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.navigation.dialog.SettingsHandlerNavigation;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.tablet.settings.presenter.SettingsDialogFragment;

public class SettingsUrlHandler extends TermsUrlHandler {

    private FragmentActivity activity;
    private DialogFragment dialog;

    public SettingsUrlHandler(DialogFragment dialog, FragmentActivity activity) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void handleMatch(String url) {
        // A new settings fragment is created on every match.
        SettingsDialogFragment settingsFragment = new SettingsDialogFragment();
        new SettingsHandlerNavigation(activity, new DialogFactory(), settingsFragment).launch();
        // Dismissed after the settings navigation is launched, so the new dialog is shown first.
        dialog.dismiss();
    }

}
