/*
 * Adapts DummyMapModule.provideMapAdapter to Dagger's Factory interface: on each get() the
 * MapController is pulled from dataSourceProvider and handed to the module, and the module's
 * result is null-checked before it is returned.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.map.controller.MapController;
import com.norbevia.android.modules.common.map.marker.MarkerManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new MarkerManager around the MapController from dataSourceProvider on every get(). The
 * module uses new, so this null check never fails.
 */
public final class MarkerManagerFactory implements Factory<MarkerManager> {
  private final DummyMapModule module;
  /**
   * Supplies the MapController argument; it is called once per get() and its result is not
   * retained.
   */
  private final Provider<MapController> dataSourceProvider;

  public MarkerManagerFactory(
      DummyMapModule module,
      Provider<MapController> dataSourceProvider) {  
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public MarkerManager get() {  
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of passing null on to the class being injected.
    return Preconditions.checkNotNull(
        module.provideMapAdapter(dataSourceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MarkerManager> create(
      DummyMapModule module,
      Provider<MapController> dataSourceProvider) {  
    return new MarkerManagerFactory(module, dataSourceProvider);
  }
}
