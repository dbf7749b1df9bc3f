/*
 * Adapts MapModule.createMap to Dagger's Factory interface. Each get() pulls a fresh activity and
 * selector from the two providers, hands them to the module, and rejects a null result before
 * returning it.
 */
package com.norbevia.android.di.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.norbevia.android.modules.common.map.controller.MapController;
import com.norbevia.android.modules.common.map.controller.MapProviderSelector;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

/**
 * Produces a MapController by calling MapModule.createMap with the activity and selector fetched
 * from their providers on every get() call.
 */
public final class MapControllerFactory implements Factory<MapController> {
	private final MapModule module;

	private final javax.inject.Provider<HcomBaseActivity> activityProvider;

	private final javax.inject.Provider<MapProviderSelector> mapTypeProvider;

	public MapControllerFactory(MapModule module, javax.inject.Provider<HcomBaseActivity> activityProvider, javax.inject.Provider<MapProviderSelector> mapTypeProvider) {
		// These asserts run only when Java assertions are enabled; otherwise a null argument is
		// stored and the failure appears on the first get().
		assert module != null;
		this.module = module;
		assert activityProvider != null;
		this.activityProvider = activityProvider;
		assert mapTypeProvider != null;
		this.mapTypeProvider = mapTypeProvider;
	}

	@Override
	public MapController get() {
		// The activity is fetched before the selector, matching the argument order; checkNotNull
		// throws a NullPointerException with this message if createMap returns null.
		return Preconditions.checkNotNull(module.createMap(activityProvider.get(), mapTypeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<MapController> create(MapModule module, javax.inject.Provider<HcomBaseActivity> activityProvider, javax.inject.Provider<MapProviderSelector> mapTypeProvider) {
		return new MapControllerFactory(module, activityProvider, mapTypeProvider);
	}
}
