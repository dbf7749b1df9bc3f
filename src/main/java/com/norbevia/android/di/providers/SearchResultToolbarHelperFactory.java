/*
 * Supplies a SearchResultToolbarHelper by fetching a SearchFormController from its provider and
 * passing it to SearchResultModule.provideSearchResultHelper on each get() call.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.search.result.presenter.helper.SearchResultToolbarHelper;
import com.norbevia.android.search.themefilter.SearchFormController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchResultToolbarHelperFactory implements Factory<SearchResultToolbarHelper> {
  /**
   * Unlike the field-less modules, this module carries the SearchResultActivity that
   * provideSearchResultHelper adds to each helper it builds.
   */
  private final SearchResultModule module;

  private final Provider<SearchFormController> searchFormControllerProvider;

  public SearchResultToolbarHelperFactory(SearchResultModule module,
      Provider<SearchFormController> searchFormControllerProvider) {
    assert module != null;
    this.module = module;
    assert searchFormControllerProvider != null;
    this.searchFormControllerProvider = searchFormControllerProvider;
  }

  @Override
  public SearchResultToolbarHelper get() {  
    // A new helper is built per call around the fetched controller, and a null from the module
    // raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSearchResultHelper(searchFormControllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchResultToolbarHelper> create(SearchResultModule module, Provider<SearchFormController> searchFormControllerProvider) {  
    return new SearchResultToolbarHelperFactory(module, searchFormControllerProvider);
  }
}
