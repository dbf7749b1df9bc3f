/*
 * Result handler for credential saves that logs success and hands resolvable failures back to
 * CredentialsClient.
 */
package com.norbevia.android.modules.authentication.smartlock.credentials.callback;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;

public class CredentialSaveCallback implements ResultCallback {
    private static final String TAG = CredentialSaveCallback.class.getSimpleName();

    private final CredentialsClient credentialsClient;

    public CredentialSaveCallback(CredentialsClient credentialsClient) {
        this.credentialsClient = credentialsClient;
    }

    @Override
    public void onResult(Result objectResult) {
        handleSaveResult((Status) objectResult);
    }

    public void handleSaveResult(Status status) {
        // A failure that carries a resolution is started with request code 111; a failure without
        // one is only logged and not retried.
        if (status.isSuccess()) {
            Logger.debug(TAG, "SAVE: OK");
        } else {
            if (status.hasResolution()) {
                credentialsClient.onSaveResolutionRequired(status);
            } else {
                Logger.error(TAG, "STATUS: Unsuccessful credential store.");
            }
        }
    }
}
