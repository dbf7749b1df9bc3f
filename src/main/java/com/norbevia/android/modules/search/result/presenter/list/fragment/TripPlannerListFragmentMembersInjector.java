package com.norbevia.android.modules.search.result.presenter.list.fragment;

import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.HotelDetailsTracker;

/**
 * Injects navigator and analytics into a TripPlannerListFragment, each from its own provider.
 */
public final class TripPlannerListFragmentMembersInjector implements c.b_2<TripPlannerListFragment> {
  private final d.a.a_2<AnalyticsHelper> locationProvider;
  private final d.a.a_2<HotelDetailsTracker> tripPlannerProvider;

  public TripPlannerListFragmentMembersInjector(d.a.a_2<AnalyticsHelper> locationProvider,
      d.a.a_2<HotelDetailsTracker> tripPlannerProvider) {
    // The asserts only run when assertions are enabled, so a null provider is not always rejected
    // here.
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert tripPlannerProvider != null;
    this.tripPlannerProvider = tripPlannerProvider;
  }

  public static c.b_2<TripPlannerListFragment> create(d.a.a_2<AnalyticsHelper> locationProvider,
      d.a.a_2<HotelDetailsTracker> tripPlannerProvider) {
    return
        new TripPlannerListFragmentMembersInjector(locationProvider, tripPlannerProvider);
  }

  @Override
  public void a(TripPlannerListFragment instance) {
    // A null fragment fails at once with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigator = locationProvider.b();
    instance.analytics = tripPlannerProvider.b();
  }
}
