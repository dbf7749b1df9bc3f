package com.norbevia.android.di.signin;

import c.a.c_2;
import c.a.g_2;

import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.analytics.SignInTracker;

/**
 * Builds a CredentialsClient through SmartLockModule from the activity, API client and
 * SignInTracker, all fetched again on each b() call.
 */
public final class CredentialsHelperFactory implements c_2<CredentialsClient> {
	private final SmartLockModule module;

	private final d.a.a_2<HcomBaseActivity> activityProvider;

	private final d.a.a_2<com.google.android.gms.common.api.c_2> apiClientProvider;

	private final d.a.a_2<SignInTracker> requestProvider;

	public CredentialsHelperFactory(SmartLockModule module, d.a.a_2<HcomBaseActivity> activityProvider, d.a.a_2<com.google.android.gms.common.api.c_2> apiClientProvider, d.a.a_2<SignInTracker> requestProvider) {
		// Checked only when Java assertions are enabled. Otherwise a null provider fails on the
		// first b().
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
	public CredentialsClient b() {
		// The providers are read in order: activity, API client, request.
		return g_2.a(module.createCredentialsHelper(activityProvider.b(), apiClientProvider.b(), requestProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static c_2<CredentialsClient> create(SmartLockModule module, d.a.a_2<HcomBaseActivity> activityProvider, d.a.a_2<com.google.android.gms.common.api.c_2> apiClientProvider, d.a.a_2<SignInTracker> requestProvider) {
		return new CredentialsHelperFactory(module, activityProvider, apiClientProvider, requestProvider);
	}
}
