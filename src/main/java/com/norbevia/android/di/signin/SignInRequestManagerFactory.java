/*
 * Adapts SmartLockModule.createSignInRequestManager to Dagger's Factory interface. Each get()
 * fetches an activity, a PendingCredentialStore and a SignInTracker from its providers and passes
 * them to the module. The module adds the SignInProcessCallback chosen by its constructor, and a
 * null result is rejected.
 */
package com.norbevia.android.di.signin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;
import com.norbevia.android.modules.authentication.smartlock.credentials.PendingCredentialStore;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.analytics.SignInTracker;

public final class SignInRequestManagerFactory implements Factory<SignInRequestManager> {
	private final SmartLockModule module;

	private final javax.inject.Provider<HcomBaseActivity> activityProvider;

	private final javax.inject.Provider<PendingCredentialStore> credentialsCallbacksProvider;

	private final javax.inject.Provider<SignInTracker> requestProvider;

	/**
	 * The asserts work only with Java assertions enabled; without them a null provider is stored
	 * and fails on the first get().
	 */
	public SignInRequestManagerFactory(SmartLockModule module, javax.inject.Provider<HcomBaseActivity> activityProvider, javax.inject.Provider<PendingCredentialStore> credentialsCallbacksProvider, javax.inject.Provider<SignInTracker> requestProvider) {
		assert module != null;
		this.module = module;
		assert activityProvider != null;
		this.activityProvider = activityProvider;
		assert credentialsCallbacksProvider != null;
		this.credentialsCallbacksProvider = credentialsCallbacksProvider;
		assert requestProvider != null;
		this.requestProvider = requestProvider;
	}

	@Override
	public SignInRequestManager get() {
		// Providers are read in argument order: activity, credential store, tracker. The module's
		// sign-in callback is null when the module was built from a SignOutAsyncTask, and this
		// check does not catch that because it looks only at the returned manager.
		return Preconditions.checkNotNull(module.createSignInRequestManager(activityProvider.get(), credentialsCallbacksProvider.get(), requestProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SignInRequestManager> create(SmartLockModule module, javax.inject.Provider<HcomBaseActivity> activityProvider, javax.inject.Provider<PendingCredentialStore> credentialsCallbacksProvider, javax.inject.Provider<SignInTracker> requestProvider) {
		return new SignInRequestManagerFactory(module, activityProvider, credentialsCallbacksProvider, requestProvider);
	}
}
