package com.norbevia.android.di.signin;

import c.a.c_2;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

/**
 * Supplies the client from SmartLockModule.createGoogleApiClient for the activity fetched on each
 * b() call.
 */
public final class GoogleApiClientFactory implements c_2<com.google.android.gms.common.api.c_2> {
	private final SmartLockModule module;

	private final d.a.a_2<HcomBaseActivity> activityProvider;

	public GoogleApiClientFactory(SmartLockModule module, d.a.a_2<HcomBaseActivity> activityProvider) {
		assert module != null;
		this.module = module;
		assert activityProvider != null;
		this.activityProvider = activityProvider;
	}

	@Override
	public com.google.android.gms.common.api.c_2 b() {
		// Unlike the other factories, this result is not passed through g_2.a. It is returned
		// exactly as createGoogleApiClient gives it.
		return module.createGoogleApiClient(activityProvider.b());
	}

	public static c_2<com.google.android.gms.common.api.c_2> create(SmartLockModule module, d.a.a_2<HcomBaseActivity> activityProvider) {
		return new GoogleApiClientFactory(module, activityProvider);
	}
}
