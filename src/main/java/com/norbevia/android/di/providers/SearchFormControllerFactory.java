/*
 * Supplies a SearchFormController on each get() call by fetching a Tracker and SearchParams from
 * their providers and passing them, in that order, to SearchResultModule.provideSearchHelper.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.search.themefilter.SearchFormController;
import com.norbevia.android.search.themefilter.SearchParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchFormControllerFactory implements Factory<SearchFormController> {
  private final SearchResultModule module;

  private final Provider<Tracker> trackerProvider;

  /**
   * SearchResultModule builds this type in provideSearchParams from a Context and
   * CurrencyPreferences.
   */
  private final Provider<SearchParams> searchParamsProvider;

  public SearchFormControllerFactory(SearchResultModule module, Provider<Tracker> trackerProvider,
      Provider<SearchParams> searchParamsProvider) {
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert searchParamsProvider != null;
    this.searchParamsProvider = searchParamsProvider;
  }

  @Override
  public SearchFormController get() {  
    // Both providers are asked once per call, tracker first. The module returns a new controller
    // each time, and a null would raise a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSearchHelper(trackerProvider.get(), searchParamsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchFormController> create(SearchResultModule module, Provider<Tracker> trackerProvider, Provider<SearchParams> searchParamsProvider) {  
    return new SearchFormControllerFactory(module, trackerProvider, searchParamsProvider);
  }
}
