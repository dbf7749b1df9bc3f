/*
 * Signs the user out as an ObservableAsyncTask. runInBackground forwards to signOut, which clears
 * local data, builds a SignOutResult, ends the session and syncs cookies. onPostExecute passes
 * that result to onSignOutResult, which first runs the base class's post-execute handling and then
 * records the sign-out only when the result reports success. The tracker and the two Google
 * clients are injected in the constructor, so they are set before either step runs. The task is
 * also a Google API connection callback that turns off Smart Lock auto sign-in once connected.
 */
package com.norbevia.android.modules.authentication.model.signout.presenter.asynctask;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.norbevia.android.analytics.SignInTracker;
import com.norbevia.android.injection.component.SignOutComponent;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.model.signout.local.SignOutResult;
import com.norbevia.android.modules.authentication.service.signout.command.OfflineSignOut;
import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.task.ObservableAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.modules.notification.local.LocalNotificationProcessorService;
import com.norbevia.android.modules.widget.update.WidgetUpdater;
import com.norbevia.android.cookies.CookieSync;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.tracking.FacebookAttribution;

import java.net.URISyntaxException;

/**
 * Async task used to sign out
 *
 */
public class SignOutAsyncTask extends ObservableAsyncTask implements GoogleApiClient.ConnectionCallbacks {

    private static final String TAG = SignOutAsyncTask.class.getSimpleName();

    /**
     * Package-private so the members injector can assign these fields; they stay null until the
     * constructor's inject call.
     */
    SignInTracker omnitureReporter;
    GoogleApiClient googleApiClient;
    CredentialsClient credentialApiAdapter;

    public SignOutAsyncTask(Activity activity, TaskObserver taskObserver, boolean showProgressLoader) {
        super(activity, taskObserver, showProgressLoader);
        // Injection runs right after super, so the fields are filled before any caller can execute
        // the task.
        SignOutComponent.SignOutComponentFactory.create(this).inject(this);
    }

    /**
     * Called from runInBackground. Local user data, notifications, widget state, the Facebook
     * id and the planner's trips are cleared first. The session is ended before cookies are synced
     * last.
     */
    protected SignOutResult signOut(Void none) throws CommandException {
        UserSessionManager.getInstance().clearOnUpdate(getActivity());

        LocalNotificationProcessorService.startForUserLogoff(getActivity());
        new WidgetUpdater().sendUpdate(getActivity());

        FacebookAttribution.clearFacebookId(getActivity());
        HotelsAndroidApplication.getInstance().getPlanner().clearCache();

        SignOutResult signOutResult = NetworkConnectionService.getInstance().isNetworkAvailable()
                ? new OfflineSignOut().createResult()
                : new SignOutResult();

        SessionManager.getInstance().endSession();

        // A URISyntaxException from the cookie sync is only logged, so the sign-out result is
        // still returned.
        try {
            CookieSync.syncCookies(getActivity());
        } catch (URISyntaxException e) {
            Logger.warn(TAG, e.getMessage());
        }

        return signOutResult;
    }

    @Override
    protected Object runInBackground(Object params) throws CommandException {
        return signOut((Void) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result would throw a NullPointerException at isSuccess in onSignOutResult.
        onSignOutResult((SignOutResult) result);
    }

    protected void onSignOutResult(SignOutResult signOutResult) {
        super.onPostExecute(signOutResult);
        if (signOutResult.isSuccess()) {
            omnitureReporter.trackSignOut();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Unregisters itself first so this handler runs once per registration. It then disables
        // Smart Lock auto sign-in and records the dismissal.
        googleApiClient.unregisterConnectionCallbacks(this);
        credentialApiAdapter.disableAutoSignIn();
        omnitureReporter.trackSmartlockSignInDismissed();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // do nothing
    }
}
