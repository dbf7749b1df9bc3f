/*
 * Result handler for credential requests that forwards each outcome to the CredentialsClient it
 * was built with.
 */
package com.norbevia.android.modules.authentication.smartlock.credentials.callback;

import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;

public class CredentialResultCallback implements ResultCallback {

    private static final String TAG = CredentialResultCallback.class.getSimpleName();

    private final CredentialsClient credentialsClient;

    public CredentialResultCallback(CredentialsClient credentialsClient) {
        this.credentialsClient = credentialsClient;
    }

    /**
     * The cast assumes the callback is registered only on a credential request, as
     * CredentialsClient.requestCredentials does; any other Result type would throw
     * ClassCastException.
     */
    @Override
    public void onResult(Result objectResult) {
        handleCredentialResult((CredentialRequestResult) objectResult);
    }

    /**
     * Success passes the credential on, and RESOLUTION_REQUIRED starts the resolution with request
     * code 231. SIGN_IN_REQUIRED means nothing is stored and leads to the hint picker through
     * onSignInRequired. Every other status is only logged, so no presenter callback follows.
     */
    public void handleCredentialResult(CredentialRequestResult credentialRequestResult) {
        Status status = credentialRequestResult.getStatus();

        Logger.debug(TAG, "GoogleApiClient resolveResult status: " + status.getStatusMessage());

        if (status.isSuccess()) {
            credentialsClient.onCredentialRetrieved(credentialRequestResult.getCredential());

        } else if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
            credentialsClient.onResolutionRequired(status);
        } else if (status.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
            credentialsClient.onCredentialRequestCancelled();
        } else {
            Logger.error(TAG, "STATUS: Unsuccessful credential request.");
        }
    }
}
