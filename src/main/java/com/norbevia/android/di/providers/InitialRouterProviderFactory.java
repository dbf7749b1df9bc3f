package com.norbevia.android.di.providers;

import com.norbevia.android.modules.initial.presenter.startup.TuneTracker2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a new TuneTracker2 from provideInitialViewModel on every get(). It takes no
 * dependencies, so the module is its only input.
 */
public final class InitialRouterProviderFactory implements Factory<TuneTracker2> {
  private final StartupModule module;

  public InitialRouterProviderFactory(StartupModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public TuneTracker2 get() {  
    return Preconditions.checkNotNull(
        module.provideInitialViewModel(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TuneTracker2> create(StartupModule module) {  
    return new InitialRouterProviderFactory(module);
  }
}
