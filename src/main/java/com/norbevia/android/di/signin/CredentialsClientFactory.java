/*
 * Adapts SmartLockModule.createCredentialsHelper to Dagger's Factory interface. On each get() it
 * asks its three providers for an activity, a GoogleApiClient and a SignInTracker, passes them on
 * in that order, and throws if the module returns null. Because nothing is cached, whether calls
 * share one client or tracker depends solely on what the providers return.
 */
package com.norbevia.android.di.signin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.analytics.SignInTracker;

/**
 * Builds a CredentialsClient through SmartLockModule from the activity, API client and
 * SignInTracker, all fetched again on each get() call.
 */
public final class CredentialsClientFactory implements Factory<CredentialsClient> {
	private final SmartLockModule module;

	private final javax.inject.Provider<HcomBaseActivity> activityProvider;

	/**
	 * Its value reaches createCredentialsHelper unchecked; only the returned CredentialsClient is
	 * null-checked.
	 */
	private final javax.inject.Provider<com.google.android.gms.common.api.GoogleApiClient> apiClientProvider;

	private final javax.inject.Provider<SignInTracker> requestProvider;

	public CredentialsClientFactory(SmartLockModule module, javax.inject.Provider<HcomBaseActivity> activityProvider, javax.inject.Provider<com.google.android.gms.common.api.GoogleApiClient> apiClientProvider, javax.inject.Provider<SignInTracker> requestProvider) {
		// Checked only when Java assertions are enabled. Otherwise a null provider fails on the
		// first get().
		assert module != null;
		this.module = module;
		assert activityProvider != null;
		this.activityProvider = activityProvider;
		assert apiClientProvider != null;
		this.apiClientProvider = apiClientProvider;
		assert requestProvider != null;
		this.requestProvider = requestProvider;
	}

	@Override
	public CredentialsClient get() {
		// Fetch order follows the parameter list: activity, API client, tracker. A null
		// CredentialsClient triggers a NullPointerException carrying this message.
		return Preconditions.checkNotNull(module.createCredentialsHelper(activityProvider.get(), apiClientProvider.get(), requestProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static counterpart of the constructor, returning the Factory interface type.
	 */
	public static Factory<CredentialsClient> create(SmartLockModule module, javax.inject.Provider<HcomBaseActivity> activityProvider, javax.inject.Provider<com.google.android.gms.common.api.GoogleApiClient> apiClientProvider, javax.inject.Provider<SignInTracker> requestProvider) {
		return new CredentialsClientFactory(module, activityProvider, apiClientProvider, requestProvider);
	}
}
