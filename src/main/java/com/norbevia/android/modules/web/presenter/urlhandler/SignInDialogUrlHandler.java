/*
 * On a signin.html URL, opens the sign-in navigation for users without a stored session and then
 * dismisses the hosting dialog.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.tablet.navigation.NavigationLauncher;
import com.norbevia.android.storage.UserSessionManager;

public class SignInDialogUrlHandler extends SignInUrlHandler {

    private DialogFragment dialog;
    private FragmentActivity activity;

    public SignInDialogUrlHandler(DialogFragment dialog, FragmentActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    protected void handleMatch(String url) {
        // A user who is already stored is not sent anywhere.
        if (!UserSessionManager.getInstance().hasStoredUser(activity)) {
            NavigationLauncher.open(activity);
        }
        // Runs in both branches, so the dialog always closes on a match.
        dialog.dismiss();
    }

}
