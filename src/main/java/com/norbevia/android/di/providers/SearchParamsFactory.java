/*
 * Supplies SearchParams on each get() call by fetching a Context and CurrencyPreferences from
 * their providers and passing them to SearchResultModule.provideSearchParams.
 */
package com.norbevia.android.di.providers;

import android.content.Context;

import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.search.themefilter.SearchParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchParamsFactory implements Factory<SearchParams> {
  private final SearchResultModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CurrencyPreferences> currencyPreferencesProvider;

  /**
   * Only the module's provideSearchParams is used, so the activity held by SearchResultModule
   * plays no part in building SearchParams.
   */
  public SearchParamsFactory(SearchResultModule module, Provider<Context> contextProvider,
      Provider<CurrencyPreferences> currencyPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert currencyPreferencesProvider != null;
    this.currencyPreferencesProvider = currencyPreferencesProvider;
  }

  @Override
  public SearchParams get() {  
    // Context is fetched before CurrencyPreferences, each once per call; the module builds new
    // SearchParams every time, so two get() calls give two distinct objects.
    return Preconditions.checkNotNull(
        module.provideSearchParams(contextProvider.get(), currencyPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchParams> create(SearchResultModule module, Provider<Context> contextProvider, Provider<CurrencyPreferences> currencyPreferencesProvider) {  
    return new SearchParamsFactory(module, contextProvider, currencyPreferencesProvider);
  }
}
