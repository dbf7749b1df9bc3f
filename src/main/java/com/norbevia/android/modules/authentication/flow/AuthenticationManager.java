/*
 * Shared single instance for signing a stored user back in automatically. canAutoSignIn allows an
 * attempt only with a stored user, no active session and no pending-update flag. autoSignIn builds
 * a model from the stored email and login token and sends it through AutoSignInCall. It then
 * either saves the sign-in and starts the login notification processing, or clears stored data and
 * starts the logoff processing. callWithAutoSignIn runs this sign-in first when allowed, and it
 * must succeed before the wrapped call runs.
 */
package com.norbevia.android.modules.authentication.flow;

import android.app.Activity;
import android.content.Context;

import com.norbevia.android.modules.authentication.model.signin.local.AutoSignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signin.presenter.asynctask.SignInAsyncTask;
import com.norbevia.android.modules.authentication.remote.signin.auto.AutoSignInCall;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.model.user.dao.UserContextBean;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.common.session.SessionActiveChecker;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.modules.notification.local.LocalNotificationProcessorService;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;
import com.norbevia.android.storage.UserSessionManager;

public final class AuthenticationManager {

    private static final AuthenticationManager INSTANCE = new AuthenticationManager();

    private UserSessionManager userStorage = UserSessionManager.getInstance();
    private SessionActiveChecker sessionChecker = SessionManager.getInstance();

    private AuthenticationManager() {
    }

    public static AuthenticationManager getInstance() {
        return INSTANCE;
    }

    /**
     * The update flag defaults to false when unset, so only an explicit true blocks auto sign-in.
     */
    public synchronized boolean canAutoSignIn(Context context) {
        return userStorage.hasStoredUser(context)
                && !sessionChecker.isSessionActive(context)
                && !AppPreferences.getInstance().getBoolean(PreferenceKey.UPDATE_NEEDED, context, false);
    }

    /**
     * Returns the result in both branches. Errors are not thrown here; they are handled by
     * clearOnUpdate and the logoff processing, so callers must check hasErrors themselves.
     */
    public synchronized SignInResult autoSignIn(Context ctx) throws CommandException {
        AutoSignInModel autoSignInModel = buildAutoSignInModel(ctx);
        SignInResult signInResult = new AutoSignInCall().signIn(autoSignInModel);

        if (!signInResult.hasErrors()) {
            UserSessionManager.getInstance().saveSignIn(autoSignInModel, signInResult, ctx);
            LocalNotificationProcessorService.startForUserLogin(ctx);

        } else {
            UserSessionManager.getInstance().clearOnUpdate(ctx);
            LocalNotificationProcessorService.startForUserLogoff(ctx);
        }

        return signInResult;
    }

    /**
     * Unlike autoSignIn, this neither checks canAutoSignIn nor holds the lock. The task runs on
     * TaskExecutor's serial path and reports to the observer.
     */
    public void signInAsync(Activity activity, TaskObserver<? super SignInResult> taskObserver) {
        SignInAsyncTask task = new SignInAsyncTask(activity, taskObserver, true);
        TaskExecutor.executeSerial(task, new SignInModel[] { buildAutoSignInModel(activity) });
    }

    /**
     * When auto sign-in is not allowed, the supplier runs directly with no sign-in. When it is
     * allowed and fails, AutoSignInException is thrown and the supplier never runs.
     */
    public <T> T callWithAutoSignIn(ThrowingSupplier<T> callWrapper, Context ctx) throws AutoSignInException, CommandException {
        if (canAutoSignIn(ctx)) {
            ensureSignedIn(autoSignIn(ctx));
        }
        return callWrapper.get();
    }

    /**
     * Expects a stored user, because the value from getStoredUser is dereferenced without a null
     * check.
     */
    private AutoSignInModel buildAutoSignInModel(Context ctx) {
        AutoSignInModel autoSignInModel = new AutoSignInModel();
        UserContextBean storedUser = userStorage.getStoredUser(ctx);
        autoSignInModel.setEmail(storedUser.getEmail());
        autoSignInModel.setLoginToken(storedUser.getLoginToken());
        return autoSignInModel;
    }

    private synchronized void ensureSignedIn(SignInResult signInResult) throws AutoSignInException {
        if (signInResult == null || signInResult.hasErrors()) {
            throw new AutoSignInException("Auto login not succeded");
        }
    }
}
