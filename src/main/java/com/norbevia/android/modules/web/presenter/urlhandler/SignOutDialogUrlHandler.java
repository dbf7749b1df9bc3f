/*
 * On a #signOut URL, starts the default titled navigation when no user is stored, except from
 * TabletSignUpActivity, and then dismisses the hosting dialog.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.TabletSignUpActivity;
import com.norbevia.android.storage.UserSessionManager;

public class SignOutDialogUrlHandler extends SignOutUrlHandler {

    private FragmentActivity activity;
    private DialogFragment dialog;

    public SignOutDialogUrlHandler(DialogFragment dialogFragment, FragmentActivity activity) {
        this.activity = activity;
        this.dialog = dialogFragment;
    }

    @Override
    protected void handleMatch(String url) {
        // Checked after the web page has signed out, so a stored user means the session survived
        // and no navigation happens.
        if (!UserSessionManager.getInstance().hasStoredUser(activity)) {
            // Skipped on the tablet sign-up screen, so that screen stays in place.
            if (!(activity instanceof TabletSignUpActivity)) {
                new NavigationFactory().createTitledDefaultNavigation(activity).start();
            }
        }
        // Runs in every branch.
        dialog.dismiss();
    }

}
