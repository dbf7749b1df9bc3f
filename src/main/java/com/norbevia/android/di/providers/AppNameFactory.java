/*
 * Adapts ApplicationModule.provideAppName to Dagger's Factory so a component can request this
 * String binding. The module is fixed at construction, but the Context is pulled from its provider
 * on every get(), so the lookup runs again each time.
 */
package com.norbevia.android.di.providers;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the String from ApplicationModule.provideAppName, which reads getVersionCodeString from
 * AppInfoService for the injected context.
 */
public final class AppNameFactory implements Factory<String> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public AppNameFactory(
      ApplicationModule module,
      Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {  
    // A null result from the module throws NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideAppName(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(
      ApplicationModule module,
      Provider<Context> contextProvider) {  
    return new AppNameFactory(module, contextProvider);
  }
}
