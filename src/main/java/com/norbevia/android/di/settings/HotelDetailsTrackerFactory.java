/*
 * Connects SettingsModule.createSettings to Dagger's Factory interface. Each get() pulls a
 * Tracker, a String-to-Boolean settings map and a GallerySwipeState from their providers, passes
 * them to the module, and throws if the module yields null. The factory holds no state beyond the
 * module and providers, and createSettings constructs a new tracker on every call.
 */
package com.norbevia.android.di.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;

import java.util.Map;

/**
 * Builds a HotelDetailsTracker through SettingsModule, fetching all three inputs from their
 * providers again on each get() call.
 */
public final class HotelDetailsTrackerFactory implements Factory<HotelDetailsTracker> {
	private final SettingsModule module;

	private final javax.inject.Provider<Tracker> configProvider;

	private final javax.inject.Provider<Map<String, Boolean>> settingsMapProvider;

	private final javax.inject.Provider<GallerySwipeState> interceptorProvider;

	public HotelDetailsTrackerFactory(SettingsModule module, javax.inject.Provider<Tracker> configProvider, javax.inject.Provider<Map<String, Boolean>> settingsMapProvider,  javax.inject.Provider<GallerySwipeState> interceptorProvider) {
		// These checks run only when Java assertions are enabled. Without them a null provider
		// first fails when get() dereferences it.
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
	public HotelDetailsTracker get() {
		// Providers are queried in argument order: Tracker, then the settings map, then the swipe
		// state. checkNotNull raises a NullPointerException with this message on a null result.
		return Preconditions.checkNotNull(module.createSettings(configProvider.get(), settingsMapProvider.get(),interceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static entry point equivalent to the constructor, typed as the Factory interface.
	 */
	public static Factory<HotelDetailsTracker> create(SettingsModule module, javax.inject.Provider<Tracker> configProvider, javax.inject.Provider<Map<String, Boolean>> settingsMapProvider, javax.inject.Provider<GallerySwipeState> interceptorProvider) {
		return new HotelDetailsTrackerFactory(module, configProvider, settingsMapProvider,interceptorProvider);
	}
}
