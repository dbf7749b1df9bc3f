/*
 * Static helpers for a failed sign-in: one clears the password field and shows the error dialog,
 * the other picks the message to display.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.error;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.model.signin.local.SignInErrorCode;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signin.view.SignInView;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.util.ValueChecks;

/**
 * Shows why a sign-in failed: the server's error text, or the network error when the server could
 * not be reached or read. The typed password is cleared.
 */
public final class SignInErrorHandler {

    /**
     * No instances; only the static methods are used.
     */
    private SignInErrorHandler() {
    }

    public static void handleSignInError(SignInView view, SignInResult result, FragmentActivity activity) {
        // Either the view or its password field may be null; the dialog is shown in both cases.
        if (view != null && view.getPasswordPromptEditText() != null) {
            view.getPasswordPromptEditText().setText("");
        }
        new DialogFactory().showSignInErrorDialog(activity, result);
    }

    public static String getErrorMessage(Activity activity, SignInResult result) {
        // Any missing piece, or an access problem, gives the generic network message. For example,
        // SIGN_IN_REJECTED with the text "Wrong password" returns that text, while the same code
        // with blank text returns the network message.
        if (result == null || result.getErrors().contains(SignInErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM)
                || result.getRemoteResult() == null || ValueChecks.isBlankText(result.getRemoteResult().getGlobalErrorsText())) {
            return activity.getString(R.string.common_network_error_message);
        }
        return result.getRemoteResult().getGlobalErrorsText();
    }
}
