/*
 * Adapts ApplicationModule.provideCurrencyHelper to Dagger's Factory interface: the factory keeps
 * the module and a Context provider, and each get() passes the current Context to the module and
 * checks the result before returning it.
 */
package com.norbevia.android.di.providers;

import android.content.Context;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks contextProvider for the Context, then builds a fresh CurrencyPreferences through
 * ApplicationModule.
 */
public final class CurrencyPreferencesFactory implements Factory<CurrencyPreferences> {
  private final ApplicationModule module;
  /**
   * Queried once per get(), and its result is not kept, so the factory itself caches nothing
   * between calls.
   */
  private final Provider<Context> contextProvider;

  public CurrencyPreferencesFactory(
      ApplicationModule module,
      Provider<Context> contextProvider) {  
    // Skipped when assertions are disabled, which leaves a null to surface as NullPointerException
    // in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CurrencyPreferences get() {  
    // A null result throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideCurrencyHelper(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CurrencyPreferences> create(
      ApplicationModule module,
      Provider<Context> contextProvider) {  
    return new CurrencyPreferencesFactory(module, contextProvider);
  }
}
