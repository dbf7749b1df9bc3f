/*
 * Builds the map's MapView through DummyMapModule.provideMapPresenter, which creates a
 * DummyMapPresenter from the module's activity plus the MarkerManager and JsonAdapter drawn from
 * providers. JsonAdapterFactory supplies the same JsonAdapter type from the same module class.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.map.marker.MarkerManager;
import com.norbevia.android.modules.common.map.listeners.MapView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapViewFactory implements Factory<MapView> {
  private final DummyMapModule module;
  /**
   * Yields the MarkerManager handed to the presenter as its first provided argument.
   */
  private final Provider<MarkerManager> adapterProvider;
  private final Provider<JsonAdapter> dataSourceProvider;

  public MapViewFactory(
      DummyMapModule module,
      Provider<MarkerManager> adapterProvider,
      Provider<JsonAdapter> dataSourceProvider) {  
    assert module != null;
    this.module = module;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public MapView get() {  
    // The MarkerManager is fetched before the JsonAdapter; because the module returns a newly
    // constructed presenter, the null check here never throws.
    return Preconditions.checkNotNull(
        module.provideMapPresenter(adapterProvider.get(), dataSourceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MapView> create(
      DummyMapModule module,
      Provider<MarkerManager> adapterProvider,
      Provider<JsonAdapter> dataSourceProvider) {  
    return new MapViewFactory(module, adapterProvider, dataSourceProvider);
  }
}
