package com.norbevia.android.di.map;

import c.a.c_2;
import c.a.g_2;

import com.norbevia.android.modules.common.map.provider.MapController;
import com.norbevia.android.modules.common.map.provider.MapProviderSelector;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

/**
 * Produces a MapController by calling MapModule.createMap with the activity and selector fetched
 * from their providers on every b() call.
 */
public final class MapProviderFactory implements c_2<MapController> {
	private final MapModule module;

	private final d.a.a_2<HcomBaseActivity> activityProvider;

	private final d.a.a_2<MapProviderSelector> mapTypeProvider;

	public MapProviderFactory(MapModule module, d.a.a_2<HcomBaseActivity> activityProvider, d.a.a_2<MapProviderSelector> mapTypeProvider) {
		// These asserts run only when Java assertions are enabled. Otherwise null arguments are
		// stored unchecked.
		assert module != null;
		this.module = module;
		assert activityProvider != null;
		this.activityProvider = activityProvider;
		assert mapTypeProvider != null;
		this.mapTypeProvider = mapTypeProvider;
	}

	@Override
	public MapController b() {
		// Java evaluates arguments left to right, so the activity is fetched before the selector.
		return g_2.a(module.createMap(activityProvider.b(), mapTypeProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static c_2<MapController> create(MapModule module, d.a.a_2<HcomBaseActivity> activityProvider, d.a.a_2<MapProviderSelector> mapTypeProvider) {
		return new MapProviderFactory(module, activityProvider, mapTypeProvider);
	}
}
