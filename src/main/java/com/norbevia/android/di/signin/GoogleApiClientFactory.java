package com.norbevia.android.di.signin;

import dagger.internal.Factory;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

/**
 * Supplies the client from SmartLockModule.createGoogleApiClient for the activity fetched on each
 * get() call.
 */
public final class GoogleApiClientFactory implements Factory<com.google.android.gms.common.api.GoogleApiClient> {
	private final SmartLockModule module;

	private final javax.inject.Provider<HcomBaseActivity> activityProvider;

	public GoogleApiClientFactory(SmartLockModule module, javax.inject.Provider<HcomBaseActivity> activityProvider) {
		assert module != null;
		this.module = module;
		assert activityProvider != null;
		this.activityProvider = activityProvider;
	}

	@Override
	public com.google.android.gms.common.api.GoogleApiClient get() {
		// Unlike the other factories, this result is not passed through Preconditions.checkNotNull. It is returned
		// exactly as createGoogleApiClient gives it.
		return module.createGoogleApiClient(activityProvider.get());
	}

	public static Factory<com.google.android.gms.common.api.GoogleApiClient> create(SmartLockModule module, javax.inject.Provider<HcomBaseActivity> activityProvider) {
		return new GoogleApiClientFactory(module, activityProvider);
	}
}
