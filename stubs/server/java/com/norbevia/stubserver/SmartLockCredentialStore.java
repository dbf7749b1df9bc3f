/*
 * Stand-in (test scope): Google's Smart Lock credential store, which Play services keep and which
 * is absent from this host. It takes the place of the app's credentials client: it keeps the
 * credentials saved to it (e-mail and password pairs) and answers a credential request the way
 * the store's result callback does: with the one saved credential (the app signs in with it), or,
 * with none or several, as a request that needs the user (the app falls back to the e-mail hint).
 * The app's own Play services check still runs first, as in the client it stands in for.
 */
package com.norbevia.stubserver;

import com.google.android.gms.auth.api.credentials.Credential;
import com.norbevia.android.analytics.SignInTracker;
import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;
import com.norbevia.android.modules.authentication.smartlock.credentials.callback.CredentialActions;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public class SmartLockCredentialStore extends CredentialsClient {

    private final Map<String, String> saved = new LinkedHashMap<String, String>();
    private int requests;

    public SmartLockCredentialStore(HcomBaseActivity activity, SignInTracker tracker) {
        super(activity, null, tracker);
    }

    /** How many credential requests the store answered. */
    public int getRequests() {
        return requests;
    }

    @Override
    public void requestCredentials(CredentialActions presenter) {
        super.requestCredentials(presenter);
        requests++;
        if (saved.size() == 1) {
            Map.Entry<String, String> only = saved.entrySet().iterator().next();
            onCredentialRetrieved(new Credential.Builder(only.getKey()).setPassword(only.getValue()).build());
        } else {
            onCredentialRequestCancelled();
        }
    }

    @Override
    public void saveCredential(String credentialType, String userId, String password) {
        super.saveCredential(credentialType, userId, password);
        saved.put(userId, password);
    }

    @Override
    public void deleteCredential(String credentialType, String userId, String password) {
        super.deleteCredential(credentialType, userId, password);
        saved.remove(userId);
    }
}
