package com.norbevia.android.di.signin;

import c.a.c_2;
import c.a.g_2;

import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;
import com.norbevia.android.modules.authentication.smartlock.credentials.PendingCredentialStore;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.analytics.SignInTracker;

/**
 * Builds a SignInRequestManager from the provided activity, credential store and tracker. The
 * sign-in callback comes from the module, not a provider, so it is null for a module built for
 * SignOutAsyncTask.
 */
public final class SignInRequestManagerFactory implements c_2<SignInRequestManager> {
	private final SmartLockModule module;

	private final d.a.a_2<HcomBaseActivity> activityProvider;

	private final d.a.a_2<PendingCredentialStore> credentialsCallbacksProvider;

	private final d.a.a_2<SignInTracker> requestProvider;

	public SignInRequestManagerFactory(SmartLockModule module, d.a.a_2<HcomBaseActivity> activityProvider, d.a.a_2<PendingCredentialStore> credentialsCallbacksProvider, d.a.a_2<SignInTracker> requestProvider) {
		// These asserts are checked only when Java assertions are enabled.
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
	public SignInRequestManager b() {
		// The providers are read in order: activity, credential store, request.
		return g_2.a(module.createSignInRequestManager(activityProvider.b(), credentialsCallbacksProvider.b(), requestProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static c_2<SignInRequestManager> create(SmartLockModule module, d.a.a_2<HcomBaseActivity> activityProvider, d.a.a_2<PendingCredentialStore> credentialsCallbacksProvider, d.a.a_2<SignInTracker> requestProvider) {
		return new SignInRequestManagerFactory(module, activityProvider, credentialsCallbacksProvider, requestProvider);
	}
}
