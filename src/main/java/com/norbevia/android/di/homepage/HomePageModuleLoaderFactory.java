/*
 * Hands out HomePageModuleLoader instances by calling HomePageModule.provideCommonPresenter on
 * each get(), so every call yields a new loader bound to the module's stored activity.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.modules.homepage.modules.common.loader.HomePageModuleLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomePageModuleLoaderFactory implements Factory<HomePageModuleLoader> {
  private final HomePageModule module;

  public HomePageModuleLoaderFactory(HomePageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HomePageModuleLoader get() {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideCommonPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomePageModuleLoader> create(HomePageModule module) {    
    return new HomePageModuleLoaderFactory(module);
  }
}
