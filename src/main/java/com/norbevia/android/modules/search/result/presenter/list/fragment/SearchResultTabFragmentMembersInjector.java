/*
 * Dagger members injector for SearchResultTabFragment. create or the constructor captures three
 * providers, and injectMembers asks each one for a value and writes it into a field of the
 * fragment. The pairing of provider to field is set only by the assignments in injectMembers.
 */
package com.norbevia.android.modules.search.result.presenter.list.fragment;

import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.search.themefilter.SearchFormController;

public final class SearchResultTabFragmentMembersInjector implements dagger.MembersInjector<SearchResultTabFragment> {
  private final javax.inject.Provider<SearchFormController> cacheProvider;
  private final javax.inject.Provider<AnalyticsHelper> locationProvider;
  private final javax.inject.Provider<GallerySwipeState> configProvider;

  public SearchResultTabFragmentMembersInjector(javax.inject.Provider<SearchFormController> cacheProvider, javax.inject.Provider<AnalyticsHelper> locationProvider,
      javax.inject.Provider<GallerySwipeState> configProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails only when injectMembers calls get on it.
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  /**
   * Static factory; it does the same as calling the constructor.
   */
  public static dagger.MembersInjector<SearchResultTabFragment> create(javax.inject.Provider<SearchFormController> cacheProvider,
      javax.inject.Provider<AnalyticsHelper> locationProvider, javax.inject.Provider<GallerySwipeState> configProvider) {
    return
        new SearchResultTabFragmentMembersInjector(cacheProvider, locationProvider, configProvider);
  }

  @Override
  public void injectMembers(SearchResultTabFragment instance) {
    // Throws on a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // cacheProvider fills resultHelper, locationProvider fills tripPlannerNavigator and
    // configProvider fills navigationHelper.
    instance.resultHelper = cacheProvider.get();
    instance.tripPlannerNavigator = locationProvider.get();
    instance.navigationHelper = configProvider.get();
  }
}
