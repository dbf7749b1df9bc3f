/*
 * Decides at activity start whether to sign the user in automatically. With auto sign-in enabled
 * it tries only when AuthenticationManager allows it and a network is available; with it disabled
 * it signs out locally, clearing any stored user, starting a background logout, removing the
 * session cookie and ending the session.
 */
package com.norbevia.android.modules.common.app.init.step;

import android.app.Activity;
import android.webkit.CookieManager;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.flow.AuthenticationManager;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.persistence.signin.check.AuthPersistenceChecker;
import com.norbevia.android.modules.common.app.init.task.LogoutTask;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.storage.UserSessionManager;

public class UserLoginInitializer {

    public SignInResult autoSignIn(Activity activity) {
        // Stays null unless auto sign-in was attempted and returned normally, so callers also get
        // null when it is disabled, not allowed or offline.
        SignInResult result = null;
        if (AuthPersistenceChecker.isAutoSignInEnabled(activity)) {
            if (AuthenticationManager.getInstance().canAutoSignIn(activity)) {
                if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
                    Logger.info("UserLoginInitCommand", "starting autosignin");
                    try {
                        result = AuthenticationManager.getInstance().autoSignIn(activity);
                    } catch (CommandException e) {
                        // The CommandException is only logged, so the method returns null instead
                        // of throwing.
                        Logger.warn("UserLoginInitCommand", "Wrong service version, update needed");
                    }
                }
            }
        } else {
            Logger.info("UserLoginInitCommand", "NO autosignin");
            // Clearing and logout run only when a user is stored; with no stored user, only the
            // cookie removal and session end below happen.
            if (UserSessionManager.getInstance().getStoredUser(activity) != null) {
                UserSessionManager.getInstance().clear();
                // Runs in parallel with a null observer, so its result is not reported back here.
                TaskExecutor.executeParallel(new LogoutTask(activity, null), new Void[0]);
            }
            CookieManager.getInstance().removeSessionCookie();
            SessionManager.getInstance().endSession();
        }
        return result;
    }
}
