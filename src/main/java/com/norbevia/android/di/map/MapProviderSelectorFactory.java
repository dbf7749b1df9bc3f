package com.norbevia.android.di.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.norbevia.android.modules.common.map.controller.MapProviderSelector;

/**
 * Hands out the selector from MapModule.createMapTypeSelector on each get() call. It needs nothing
 * besides the module.
 */
public final class MapProviderSelectorFactory implements Factory<MapProviderSelector> {
	private final MapModule module;

	public MapProviderSelectorFactory(MapModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public MapProviderSelector get() {
		return Preconditions.checkNotNull(module.createMapTypeSelector(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<MapProviderSelector> create(MapModule module) {
		return new MapProviderSelectorFactory(module);
	}
}
