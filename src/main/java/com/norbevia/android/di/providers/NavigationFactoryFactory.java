/*
 * Exposes NavigationModule.provideNavigator as a Factory, producing a new NavigationFactory on
 * every get.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationFactoryFactory implements Factory<NavigationFactory> {
  private final NavigationModule module;

  public NavigationFactoryFactory(NavigationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NavigationFactory get() {
    // The module only calls new NavigationFactory(), so this null check can fail only if a
    // subclass of the module returns null.
    return Preconditions.checkNotNull(
        module.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigationFactory> create(NavigationModule module) {
    return new NavigationFactoryFactory(module);
  }
}
