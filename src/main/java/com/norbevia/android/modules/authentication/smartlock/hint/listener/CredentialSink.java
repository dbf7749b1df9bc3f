/*
 * Receiver that SmartLockPresenter hands to SmartLockHintPicker.requestHint, taking a user ID and
 * password.
 */
package com.norbevia.android.modules.authentication.smartlock.hint.listener;

public interface CredentialSink {

    void onSignInCredentials(String userId, String password);
}
