/*
 * Adapts SmartLockModule.createSmartLockHelper to Dagger's Factory interface: the constructor or
 * create() stores the module and three providers, and each get() pulls one value from each
 * provider and hands them to the module. No result is kept, so repeated get() calls ask the module
 * again and re-read all three dependencies.
 */
package com.norbevia.android.di.signin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.norbevia.android.modules.authentication.smartlock.hint.SmartLockHintPicker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.analytics.SignInTracker;

/**
 * Builds a SmartLockHintPicker through SmartLockModule from the activity, API client and
 * SignInTracker fetched on each get() call.
 */
public final class SmartLockHintPickerFactory implements Factory<SmartLockHintPicker> {
	/**
	 * The same module object is used for every get() call.
	 */
	private final SmartLockModule module;

	private final javax.inject.Provider<HcomBaseActivity> activityProvider;

	private final javax.inject.Provider<com.google.android.gms.common.api.GoogleApiClient> apiClientProvider;

	private final javax.inject.Provider<SignInTracker> requestProvider;

	public SmartLockHintPickerFactory(SmartLockModule module, javax.inject.Provider<HcomBaseActivity> activityProvider, javax.inject.Provider<com.google.android.gms.common.api.GoogleApiClient> apiClientProvider, javax.inject.Provider<SignInTracker> requestProvider) {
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

	/**
	 * A null from the module becomes a NullPointerException carrying the message below, so callers
	 * never receive null.
	 */
	@Override
	public SmartLockHintPicker get() {
		// The providers are read left to right: activity, API client, request.
		return Preconditions.checkNotNull(module.createSmartLockHelper(activityProvider.get(), apiClientProvider.get(), requestProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Works the same as the constructor and adds no checks or caching; each call returns a
	 * separate factory.
	 */
	public static Factory<SmartLockHintPicker> create(SmartLockModule module, javax.inject.Provider<HcomBaseActivity> activityProvider, javax.inject.Provider<com.google.android.gms.common.api.GoogleApiClient> apiClientProvider, javax.inject.Provider<SignInTracker> requestProvider) {
		return new SmartLockHintPickerFactory(module, activityProvider, apiClientProvider, requestProvider);
	}
}
