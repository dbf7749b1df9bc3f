/*
 * Holds one credential between the moment it is prepared and the moment it is saved or deleted
 * through CredentialsClient. Each save or delete clears it, so a prepared credential is used at
 * most once, and a later prepare replaces any earlier one.
 */
package com.norbevia.android.modules.authentication.smartlock.credentials;

import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.norbevia.android.modules.authentication.smartlock.credentials.model.StorableCredential;

public class PendingCredentialStore {

    private CredentialsClient client;
    private StorableCredential pendingCredential;

    public PendingCredentialStore(CredentialsClient client) {
        this.client = client;
    }

    public void prepareCredentialToStore(String credentialType, String userId, String password) {
        pendingCredential = new StorableCredential.Builder()
                .setCredentialType(credentialType)
                .setUserId(userId)
                .setPassword(password).build();
    }

    public void discardPreparedCredential() {
        pendingCredential = null;
    }

    /**
     * Throws if nothing was prepared. A Facebook credential is cleared without being saved; any
     * other type, including a null type, goes to saveCredential.
     */
    public void savePreparedCredential() {
        if (pendingCredential == null) {
            throw new IllegalStateException("The credential need to be stored have to be set up first " +
                    "with the prepareCredentialToStore() method.");
        }

        if (!IdentityProviders.FACEBOOK.equals(pendingCredential.getCredentialType())) {
            client.saveCredential(pendingCredential.getCredentialType(), pendingCredential.getUserId(), pendingCredential.getPassword());
        }
        pendingCredential = null;
    }

    /**
     * Unlike save, calling this with nothing prepared is a silent no-op.
     */
    public void deletePreparedCredential() {
        if (pendingCredential != null) {

            if (!IdentityProviders.FACEBOOK.equals(pendingCredential.getCredentialType())) {
                client.deleteCredential(pendingCredential.getCredentialType(),
                        pendingCredential.getUserId(), pendingCredential.getPassword());
            }
            pendingCredential = null;
        }
    }
}
