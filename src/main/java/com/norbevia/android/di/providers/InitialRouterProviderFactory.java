package com.norbevia.android.di.providers;

import com.norbevia.android.modules.initial.presenter.startup.TuneSessionTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a new TuneSessionTracker from provideInitialViewModel on every get(). It takes no
 * dependencies, so the module is its only input.
 */
public final class InitialRouterProviderFactory implements Factory<TuneSessionTracker> {
  private final StartupModule module;

  public InitialRouterProviderFactory(StartupModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public TuneSessionTracker get() {  
    return Preconditions.checkNotNull(
        module.provideInitialViewModel(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TuneSessionTracker> create(StartupModule module) {  
    return new InitialRouterProviderFactory(module);
  }
}
