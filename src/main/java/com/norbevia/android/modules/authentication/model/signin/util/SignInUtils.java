/*
 * Static helpers for the sign-in screen: close a sign-in fragment's hosting dialog, show a
 * one-button alert, and clear the Facebook login when no app user is stored.
 * dismissDialogAndLogOut shows the factory's default dialog and then applies that same Facebook
 * check.
 */
package com.norbevia.android.modules.authentication.model.signin.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.facebook.login.LoginManager;
import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.storage.UserSessionManager;

public final class SignInUtils {
    private SignInUtils() {
    }

    public static void dismissParentDialog(SignInFragment signinFragment) {
        // Does nothing unless the fragment is nested in a DialogFragment; dismissAllowingStateLoss
        // lets the dismissal go through even after the host has saved its state.
        if (signinFragment.getParentFragment() != null && signinFragment.getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) signinFragment.getParentFragment()).dismissAllowingStateLoss();
        }
    }

    public static void showAlert(final Activity activity, final String message) {
	
        DialogParams dialogParams = new DialogParams();
        // The title and OK label come from string resources, and only the message varies per call;
        // the params set no action for the OK button.
        dialogParams.setTitle(activity.getString(R.string.common_alert_title));
        dialogParams.setMessage(message);
        dialogParams.setPositiveText(activity.getString(R.string.btn_common_ok));

        new DialogFactory().createDialogFromConfig(activity, dialogParams);
    }

    public static void logOutFacebookIfNotLoggedIn(Context context){
        // The Facebook login is cleared only when UserSessionManager holds no stored user for this
        // context; with a stored user it is left as is.
        if (!UserSessionManager.getInstance().hasStoredUser(context)){
            LoginManager.getInstance().logOut();
        }
    }

    public static void dismissDialogAndLogOut(Activity activity) {
        new DialogFactory().createDefaultDialog(activity);

        logOutFacebookIfNotLoggedIn(activity);
    }


}
