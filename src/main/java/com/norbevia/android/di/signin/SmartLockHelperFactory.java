package com.norbevia.android.di.signin;

import c.a.c_2;
import c.a.g_2;

import com.norbevia.android.modules.authentication.smartlock.hint.SmartLockHintPicker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.analytics.SignInTracker;

/**
 * Builds a SmartLockHintPicker through SmartLockModule from the activity, API client and
 * SignInTracker fetched on each b() call.
 */
public final class SmartLockHelperFactory implements c_2<SmartLockHintPicker> {
	private final SmartLockModule module;

	private final d.a.a_2<HcomBaseActivity> activityProvider;

	private final d.a.a_2<com.google.android.gms.common.api.c_2> apiClientProvider;

	private final d.a.a_2<SignInTracker> requestProvider;

	public SmartLockHelperFactory(SmartLockModule module, d.a.a_2<HcomBaseActivity> activityProvider, d.a.a_2<com.google.android.gms.common.api.c_2> apiClientProvider, d.a.a_2<SignInTracker> requestProvider) {
		// These asserts take effect only when Java assertions are enabled.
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
	public SmartLockHintPicker b() {
		// The providers are read left to right: activity, API client, request.
		return g_2.a(module.createSmartLockHelper(activityProvider.b(), apiClientProvider.b(), requestProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static c_2<SmartLockHintPicker> create(SmartLockModule module, d.a.a_2<HcomBaseActivity> activityProvider, d.a.a_2<com.google.android.gms.common.api.c_2> apiClientProvider, d.a.a_2<SignInTracker> requestProvider) {
		return new SmartLockHelperFactory(module, activityProvider, apiClientProvider, requestProvider);
	}
}
