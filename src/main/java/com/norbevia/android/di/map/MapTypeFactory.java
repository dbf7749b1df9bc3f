package com.norbevia.android.di.map;

import c.a.c_2;
import c.a.g_2;

import com.norbevia.android.modules.common.map.provider.MapProviderSelector;

/**
 * Hands out the selector from MapModule.createMapTypeSelector on each b() call. It needs nothing
 * besides the module.
 */
public final class MapTypeFactory implements c_2<MapProviderSelector> {
	private final MapModule module;

	public MapTypeFactory(MapModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public MapProviderSelector b() {
		return g_2.a(module.createMapTypeSelector(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static c_2<MapProviderSelector> create(MapModule module) {
		return new MapTypeFactory(module);
	}
}
