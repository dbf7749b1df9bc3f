/*
 * Wraps the Play Services Credentials API for one activity: it requests, saves and deletes stored
 * credentials and turns auto sign-in off, and each call does nothing when PlayServicesChecker
 * reports Play Services unavailable. Request results come back through CredentialResultCallback
 * and save results through CredentialSaveCallback, and both call into the public on* methods here.
 * When the API needs user interaction, resolveStatus starts it with request code 231 for requests
 * or 111 for saves, and handleActivityResult later picks up the 231 result.
 */
package com.norbevia.android.modules.authentication.smartlock.credentials;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.norbevia.android.analytics.SignInTracker;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.smartlock.base.SmartLockBase;
import com.norbevia.android.modules.authentication.smartlock.credentials.callback.CredentialActions;
import com.norbevia.android.modules.authentication.smartlock.credentials.callback.CredentialResultCallback;
import com.norbevia.android.modules.authentication.smartlock.credentials.callback.CredentialSaveCallback;
import com.norbevia.android.modules.common.googleapi.PlayServicesChecker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.util.ValueChecks;

public class CredentialsClient extends SmartLockBase {

    private static final String TAG = CredentialsClient.class.getSimpleName();

    private SignInTracker navigator;
    /**
     * Set by requestCredentials before any request is sent, so the request callbacks that use it
     * find it set; it stays null until the first request.
     */
    private CredentialActions presenter;

    public CredentialsClient(HcomBaseActivity activity, GoogleApiClient apiClient, SignInTracker navigator) {
        super(activity, apiClient);
        this.navigator = navigator;
    }

    /**
     * The presenter is stored even when Play Services is unavailable; in that case no request is
     * made and no callback ever arrives.
     */
    public void requestCredentials(CredentialActions presenter) {
        this.presenter = presenter;
        if (PlayServicesChecker.isPlayServicesAvailable(getActivity())) {
            Auth.CredentialsApi.request(getGoogleApiClient(), buildCredentialRequest()).setResultCallback(new CredentialResultCallback(this));
        }
    }

    public void saveCredential(String credentialType, String userId, String password) {
        if (PlayServicesChecker.isPlayServicesAvailable(getActivity())) {
            Auth.CredentialsApi.save(getGoogleApiClient(), buildCredential(credentialType, userId, password))
                    .setResultCallback(new CredentialSaveCallback(this));
        }
    }

    /**
     * No result callback is attached, so a failed delete goes unreported.
     */
    public void deleteCredential(String credentialType, String userId, String password) {
        if (PlayServicesChecker.isPlayServicesAvailable(getActivity())) {
            Auth.CredentialsApi.delete(getGoogleApiClient(), buildCredential(credentialType, userId, password));
        }
    }

    public void disableAutoSignIn() {
        if (PlayServicesChecker.isPlayServicesAvailable(getActivity())) {
            Auth.CredentialsApi.disableAutoSignIn(getGoogleApiClient());
        }
    }

    /**
     * Only credentials with no account type, that is ID and password pairs, lead to sign-in; a
     * Google or Facebook credential is silently ignored.
     */
    public void onCredentialRetrieved(Credential credential) {
        if (credential.getAccountType() == null) {
            navigator.trackSmartlockSignIn();
            presenter.onCredentialsRetrieved(credential.getId(), credential.getPassword());
        }
    }

    public void onResolutionRequired(Status status) {
        resolveStatus(status, 231);
    }

    public void onSaveResolutionRequired(Status status) {
        resolveStatus(status, 111);
    }

    public void onCredentialRequestCancelled() {
        presenter.onSignInRequired();
    }

    /**
     * Only a successful result for request code 231 with a presenter set is handled; the save
     * resolution code 111 and every other result return false, which lets SmartLockPresenter pass
     * the result on to the hint picker.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        if (requestCode == 231 && ValueChecks.isNotNull(presenter) && resultCode == Activity.RESULT_OK) {
            onCredentialRetrieved((Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential"));
            handled = true;
        }
        return handled;
    }

    private CredentialRequest buildCredentialRequest() {
        // Asks for password credentials plus Google and Facebook accounts; onCredentialRetrieved
        // drops the latter two kinds again.
        return new CredentialRequest.Builder().setPasswordLoginSupported(true).setAccountTypes(IdentityProviders.GOOGLE, IdentityProviders.FACEBOOK).build();
    }

    private Credential buildCredential(String credentialType, String userId, String password) {
        return new Credential.Builder(userId).setAccountType(credentialType).setPassword(password).build();
    }

    /**
     * A failure to launch the resolution is only logged, so the flow ends there without any
     * presenter callback.
     */
    private void resolveStatus(Status status, int requestCode) {
        try {
            status.startResolutionForResult(getActivity(), requestCode);
        } catch (IntentSender.SendIntentException e) {
            Logger.errorWithThrowable(TAG, "STATUS: Failed to send resolution.", e);
        }
    }
}
