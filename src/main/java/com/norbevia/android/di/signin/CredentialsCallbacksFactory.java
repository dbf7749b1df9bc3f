package com.norbevia.android.di.signin;

import c.a.c_2;
import c.a.g_2;

import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;
import com.norbevia.android.modules.authentication.smartlock.credentials.PendingCredentialStore;

/**
 * Wraps the CredentialsClient fetched on each b() call in a new PendingCredentialStore.
 */
public final class CredentialsCallbacksFactory implements c_2<PendingCredentialStore> {
    private final SmartLockModule module;

    private final d.a.a_2<CredentialsClient> credentialsHelperProvider;

    public CredentialsCallbacksFactory(SmartLockModule module, d.a.a_2<CredentialsClient> credentialsHelperProvider) {
        // These asserts apply only when Java assertions are enabled. A null provider otherwise
        // surfaces in b().
        assert module != null;
        this.module = module;
        assert credentialsHelperProvider != null;
        this.credentialsHelperProvider = credentialsHelperProvider;
    }

    @Override
    public PendingCredentialStore b() {
        // Whether repeated calls share one client depends on credentialsHelperProvider, not on
        // this factory.
        return g_2.a(module.createCredentialsCallbacks(credentialsHelperProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static c_2<PendingCredentialStore> create(SmartLockModule module, d.a.a_2<CredentialsClient> credentialsHelperProvider) {
        return new CredentialsCallbacksFactory(module, credentialsHelperProvider);
    }
}
