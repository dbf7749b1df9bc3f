/*
 * Shows Google's Smart Lock hint picker for email identifiers and forwards the chosen credential
 * to a CredentialSink. requestHint stores the sink and launches the picker with request code 12.
 * The hosting activity must pass its activity results to handleActivityResult, which matches that
 * same code. On RESULT_OK it reads the Credential extra, records the sign-in with SignInTracker
 * and hands the credential's id and password to the sink.
 */
package com.norbevia.android.modules.authentication.smartlock.hint;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.norbevia.android.analytics.SignInTracker;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.smartlock.base.SmartLockBase;
import com.norbevia.android.modules.authentication.smartlock.hint.listener.CredentialSink;
import com.norbevia.android.modules.common.googleapi.PlayServicesChecker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

/**
 * Responsible for displaying and processing the Smart Lock hint picker
 */
public class SmartLockHintPicker extends SmartLockBase {
    private static final String TAG = SmartLockHintPicker.class.getSimpleName();

    /**
     * Set by requestHint and kept afterwards; handleActivityResult ignores results while it is
     * still null.
     */
    private CredentialSink sink;
    private SignInTracker signInTracker;

    public SmartLockHintPicker(HcomBaseActivity activity, GoogleApiClient googleApiClient, SignInTracker signInTracker) {
        super(activity, googleApiClient);
        this.signInTracker = signInTracker;
    }

    public void requestHint(CredentialSink sink) {
        this.sink = sink;

        // Without Play Services nothing is launched and the sink never hears back, though it stays
        // stored.
        if (PlayServicesChecker.isPlayServicesAvailable(getActivity())) {

            PendingIntent pendingIntent;
            try {
                pendingIntent = Auth.CredentialsApi
                        .getHintPickerIntent(getGoogleApiClient(), buildHintRequest());
                // Request code 12 must match the check in handleActivityResult; no fill-in intent
                // or flags are passed.
                getActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), 12, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                Logger.errorWithThrowable(TAG, "Could not start Smartlock hint picker Intent", e);
            }
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12 && sink != null ) {
            if (resultCode == Activity.RESULT_OK) {
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                deliverCredential(credential);
            }
            // Returns true for any result with code 12 once a sink exists, including a cancelled
            // picker, so the caller treats it as handled even when no credential arrives.
            return true;
        }

        return false;
    }

    private HintRequest buildHintRequest() {
        return new HintRequest.Builder()
                .setHintPickerConfig(buildPickerConfig())
                .setEmailAddressIdentifierSupported(true)
                .build();
    }

    private CredentialPickerConfig buildPickerConfig() {
        return new CredentialPickerConfig.Builder()
                .setShowCancelButton(true)
                .build();
    }

    private void deliverCredential(Credential credential) {
        String email = credential.getId();
        String password = credential.getPassword();

        signInTracker.trackSmartlockSignIn();

        sink.onSignInCredentials(email, password);
    }
}
