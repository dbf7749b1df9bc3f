package com.norbevia.android.di.settings;

import c.a.c_2;
import c.a.g_2;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;

import java.util.Map;

/**
 * Builds a HotelDetailsTracker through SettingsModule, fetching all three inputs from their
 * providers again on each b() call.
 */
public final class SettingsFactory implements c_2<HotelDetailsTracker> {
	private final SettingsModule module;

	private final d.a.a_2<Tracker> configProvider;

	private final d.a.a_2<Map<String, Boolean>> settingsMapProvider;

	private final d.a.a_2<GallerySwipeState> interceptorProvider;

	public SettingsFactory(SettingsModule module, d.a.a_2<Tracker> configProvider, d.a.a_2<Map<String, Boolean>> settingsMapProvider,  d.a.a_2<GallerySwipeState> interceptorProvider) {
		// These checks run only when Java assertions are enabled. Without them a null provider
		// first fails when b() dereferences it.
		assert module != null;
		this.module = module;
		assert configProvider != null;
		this.configProvider = configProvider;
		assert settingsMapProvider != null;
		this.settingsMapProvider = settingsMapProvider;
		assert interceptorProvider != null;
		this.interceptorProvider = interceptorProvider;
	}

	@Override
	public HotelDetailsTracker b() {
		// The providers are read in argument order: config, settings map, then interceptor.
		return g_2.a(module.createSettings(configProvider.b(), settingsMapProvider.b(),interceptorProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static c_2<HotelDetailsTracker> create(SettingsModule module, d.a.a_2<Tracker> configProvider, d.a.a_2<Map<String, Boolean>> settingsMapProvider, d.a.a_2<GallerySwipeState> interceptorProvider) {
		return new SettingsFactory(module, configProvider, settingsMapProvider,interceptorProvider);
	}
}
