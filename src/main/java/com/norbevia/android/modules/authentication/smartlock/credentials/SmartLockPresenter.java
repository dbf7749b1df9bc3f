/*
 * Decides when to ask CredentialsClient for stored credentials and routes the outcome: a retrieved
 * ID and password go to SignInRequestManager, and a sign-in-required signal opens the hint picker
 * with the CredentialSink. Lifecycle calls drive it: onStart requests only on the first open
 * tracked in AppPreferences and then records that open as done, while onStop turns auto sign-in
 * off and then requests again. Every request also needs no stored user in UserSessionManager and
 * auto sign-in enabled according to AuthPersistenceChecker.
 */
package com.norbevia.android.modules.authentication.smartlock.credentials;

import android.content.Context;
import android.content.Intent;

import com.norbevia.android.modules.authentication.persistence.signin.check.AuthPersistenceChecker;
import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;
import com.norbevia.android.modules.authentication.smartlock.credentials.callback.CredentialActions;
import com.norbevia.android.modules.authentication.smartlock.hint.SmartLockHintPicker;
import com.norbevia.android.modules.authentication.smartlock.hint.listener.CredentialSink;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.ValueChecks;

public class SmartLockPresenter implements CredentialActions {

    private Context context;
    private CredentialsClient credentialsClient;
    private SmartLockHintPicker credentialSink;
    private SignInRequestManager signInRequestManager;
    private CredentialSink credentialsReceiver;

    public SmartLockPresenter(Context context, CredentialsClient credentialsClient,
                              SmartLockHintPicker smartLockHintPicker,
                              SignInRequestManager signInRequestManager, CredentialSink credentialsReceiver) {
        this.context = context;
        this.credentialsClient = credentialsClient;
        this.credentialSink = smartLockHintPicker;
        this.signInRequestManager = signInRequestManager;
        this.credentialsReceiver = credentialsReceiver;
    }

    /**
     * The flag defaults to true, so the first onStart requests credentials; the flag is cleared on
     * every call, so later starts never request.
     */
    public void onStart() {
        if (isFirstAppOpen()) {
            requestCredentialsIfEligible();
        }
        markFirstAppOpenDone();
    }

    /**
     * disableAutoSignIn is sent before the possible new request.
     */
    public void onStop() {
        disconnectCredentials();
        requestCredentialsIfEligible();
    }

    /**
     * Short-circuit order matters: the hint picker sees a result only when CredentialsClient did
     * not handle it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return credentialsClient.handleActivityResult(requestCode, resultCode, data) ||
                credentialSink.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSignInRequired() {
        // Without a receiver, no hint is requested and the sign-in-required signal is dropped.
        if (ValueChecks.isNotNull(credentialsReceiver)) {
            credentialSink.requestHint(credentialsReceiver);
        }
    }

    @Override
    public void onCredentialsRetrieved(String userId, String password) {
        signInRequestManager.signInWithCredentials(userId, password);
    }

    private void requestCredentialsIfEligible() {
        if (!isSmartLockDisabled() && isSignedInUser()) {
            credentialsClient.requestCredentials(this);
        }
    }

    private void markFirstAppOpenDone() {
        AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.FIRST_APP_OPEN_WITH_SMARTLOCK, false, context);
    }

    private boolean isFirstAppOpen() {
        return AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.FIRST_APP_OPEN_WITH_SMARTLOCK, context, true);
    }

    /**
     * True when a user is already stored, which blocks any credential request.
     */
    private boolean isSmartLockDisabled() {
        return UserSessionManager.getInstance().hasStoredUser(context);
    }

    private boolean isSignedInUser() {
        return AuthPersistenceChecker.isAutoSignInEnabled(context);
    }

    private void disconnectCredentials() {
        credentialsClient.disableAutoSignIn();
    }

}
