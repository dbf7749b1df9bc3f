/*
 * Resolves a SpiceManager by passing the current HcomBaseActivity from its provider into
 * ActivityModule.provideOfflineSpiceManager. Nothing is cached here; each get() asks the provider
 * and the module again.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the same type as SpiceManagerFactory, but through provideOfflineSpiceManager. The two
 * factories differ only in which module method they call.
 */
public final class CacheSpiceManagerFactory implements Factory<com.octo.android.robospice.SpiceManager> {
  private final ActivityModule module;
  private final Provider<HcomBaseActivity> contextProvider;

  public CacheSpiceManagerFactory(
      ActivityModule module,
      Provider<HcomBaseActivity> contextProvider) {  
    // Assert statements run only when assertions are enabled; otherwise a null module is stored
    // and fails later, at get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public com.octo.android.robospice.SpiceManager get() {  
    // A null from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideOfflineSpiceManager(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.octo.android.robospice.SpiceManager> create(
      ActivityModule module,
      Provider<HcomBaseActivity> contextProvider) {  
    return new CacheSpiceManagerFactory(module, contextProvider);
  }
}
