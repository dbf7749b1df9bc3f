package com.norbevia.android.di.signin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;
import com.norbevia.android.modules.authentication.smartlock.credentials.PendingCredentialStore;

/**
 * Wraps the CredentialsClient fetched on each get() call in a new PendingCredentialStore.
 */
public final class PendingCredentialStoreFactory implements Factory<PendingCredentialStore> {
    private final SmartLockModule module;

    private final javax.inject.Provider<CredentialsClient> credentialsHelperProvider;

    public PendingCredentialStoreFactory(SmartLockModule module, javax.inject.Provider<CredentialsClient> credentialsHelperProvider) {
        // These asserts apply only when Java assertions are enabled. A null provider otherwise
        // surfaces in get().
        assert module != null;
        this.module = module;
        assert credentialsHelperProvider != null;
        this.credentialsHelperProvider = credentialsHelperProvider;
    }

    @Override
    public PendingCredentialStore get() {
        // Whether repeated calls share one client depends on credentialsHelperProvider, not on
        // this factory.
        return Preconditions.checkNotNull(module.createCredentialsCallbacks(credentialsHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PendingCredentialStore> create(SmartLockModule module, javax.inject.Provider<CredentialsClient> credentialsHelperProvider) {
        return new PendingCredentialStoreFactory(module, credentialsHelperProvider);
    }
}
