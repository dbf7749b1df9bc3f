package com.norbevia.android.di.signin;

import c.a.c_2;
import c.a.g_2;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.SignInTracker;

/**
 * Supplies a SignInTracker built by NetworkModule from whatever configProvider yields at each b()
 * call.
 */
public final class NetworkClientFactory implements c_2<SignInTracker> {
	private final NetworkModule module;

	private final d.a.a_2<Tracker> configProvider;

	public NetworkClientFactory(NetworkModule module, d.a.a_2<Tracker> configProvider) {
		// These asserts are checked only with Java assertions enabled.
		assert module != null;
		this.module = module;
		assert configProvider != null;
		this.configProvider = configProvider;
	}

	@Override
	public SignInTracker b() {
		return g_2.a(module.createRequest(configProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static c_2<SignInTracker> create(NetworkModule module, d.a.a_2<Tracker> configProvider) {
		return new NetworkClientFactory(module, configProvider);
	}
}
