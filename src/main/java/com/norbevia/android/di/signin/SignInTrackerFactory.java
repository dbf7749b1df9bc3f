/*
 * Links NetworkModule.createRequest to Dagger's Factory interface. It keeps only the module and
 * one Tracker provider, and builds nothing until get() is called.
 */
package com.norbevia.android.di.signin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.SignInTracker;

/**
 * Supplies a SignInTracker built by NetworkModule from whatever configProvider yields at each get()
 * call.
 */
public final class SignInTrackerFactory implements Factory<SignInTracker> {
	private final NetworkModule module;

	private final javax.inject.Provider<Tracker> configProvider;

	public SignInTrackerFactory(NetworkModule module, javax.inject.Provider<Tracker> configProvider) {
		assert module != null;
		this.module = module;
		assert configProvider != null;
		this.configProvider = configProvider;
	}

	@Override
	public SignInTracker get() {
		// createRequest always constructs a new SignInTracker, so each get() returns a distinct
		// instance; the check throws a NullPointerException if the result is null.
		return Preconditions.checkNotNull(module.createRequest(configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SignInTracker> create(NetworkModule module, javax.inject.Provider<Tracker> configProvider) {
		return new SignInTrackerFactory(module, configProvider);
	}
}
