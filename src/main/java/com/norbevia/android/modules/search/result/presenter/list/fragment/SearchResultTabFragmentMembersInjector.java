package com.norbevia.android.modules.search.result.presenter.list.fragment;

import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.search.themefilter.SearchFormController;

/**
 * Injects resultHelper, tripPlannerNavigator and navigationHelper into a SearchResultTabFragment,
 * each from its own provider.
 */
public final class SearchResultTabFragmentMembersInjector implements c.b_2<SearchResultTabFragment> {
  private final d.a.a_2<SearchFormController> cacheProvider;
  private final d.a.a_2<AnalyticsHelper> locationProvider;
  private final d.a.a_2<GallerySwipeState> configProvider;

  public SearchResultTabFragmentMembersInjector(d.a.a_2<SearchFormController> cacheProvider, d.a.a_2<AnalyticsHelper> locationProvider,
      d.a.a_2<GallerySwipeState> configProvider) {
    // The asserts only run when assertions are enabled, so a null provider can otherwise get
    // through here and fail later, in a.
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static c.b_2<SearchResultTabFragment> create(d.a.a_2<SearchFormController> cacheProvider,
      d.a.a_2<AnalyticsHelper> locationProvider, d.a.a_2<GallerySwipeState> configProvider) {
    return
        new SearchResultTabFragmentMembersInjector(cacheProvider, locationProvider, configProvider);
  }

  @Override
  public void a(SearchResultTabFragment instance) {
    // A null fragment fails at once with a message instead of a bare dereference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.resultHelper = cacheProvider.b();
    instance.tripPlannerNavigator = locationProvider.b();
    instance.navigationHelper = configProvider.b();
  }
}
