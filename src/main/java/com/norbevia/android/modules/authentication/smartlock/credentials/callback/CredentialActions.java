/*
 * Receives the outcome of a credential request made through CredentialsClient.
 */
package com.norbevia.android.modules.authentication.smartlock.credentials.callback;

public interface CredentialActions {
    void onCredentialsRetrieved(String userId, String password);

    void onSignInRequired();
}
