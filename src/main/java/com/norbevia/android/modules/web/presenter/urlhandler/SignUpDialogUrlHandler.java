/*
 * Dialog version of the sign-up handler. It keeps the signup.html match, but on a match without a
 * stored user it dismisses the dialog instead of finishing the activity.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.storage.UserSessionManager;

public class SignUpDialogUrlHandler extends SignUpUrlHandler {

    private DialogFragment dialog;

    public SignUpDialogUrlHandler(DialogFragment dialog, FragmentActivity activity) {
        super(activity);
        this.dialog = dialog;
    }

    @Override
    protected void handleMatch(String url) {
        // The activity comes from the parent through getActivity, since the parent's field is
        // private.
        FragmentActivity activity = getActivity();
        if (!UserSessionManager.getInstance().hasStoredUser(activity)) {
            new NavigationFactory().createTitledDefaultNavigation(activity).start();
            // Only dismissed in this branch. When a user is stored, home navigation launches and
            // the dialog is left open.
            dialog.dismiss();
        } else {
            // Navigate back home
            new NavigationFactory().createHomeNavigation(activity).launch();
        }
    }

}
