/*
 * Adapts AppModule.provideRepositoryCache to Dagger's Factory interface; the factory holds no
 * state besides the module and caches nothing between calls.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.analytics.GallerySwipeState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns a new GallerySwipeState from AppModule; a null from the module throws
 * NullPointerException.
 */
public final class GallerySwipeStateFactory implements Factory<GallerySwipeState> {
  private final AppModule module;

  public GallerySwipeStateFactory(AppModule module) {
    // Active only with JVM assertions enabled; without them a null module reaches get() and throws
    // NullPointerException there.
    assert module != null;
    this.module = module;
  }

  @Override
  public GallerySwipeState get() {
    return Preconditions.checkNotNull(
        module.provideRepositoryCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GallerySwipeState> create(AppModule module) {
    return new GallerySwipeStateFactory(module);
  }
}
