/*
 * Dagger members injector for TripPlannerListFragment. It stores two providers, and injectMembers
 * writes one value from each into the fragment's fields.
 */
package com.norbevia.android.modules.search.result.presenter.list.fragment;

import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.HotelDetailsTracker;

public final class TripPlannerListFragmentMembersInjector implements dagger.MembersInjector<TripPlannerListFragment> {
  private final javax.inject.Provider<AnalyticsHelper> locationProvider;
  private final javax.inject.Provider<HotelDetailsTracker> tripPlannerProvider;

  public TripPlannerListFragmentMembersInjector(javax.inject.Provider<AnalyticsHelper> locationProvider,
      javax.inject.Provider<HotelDetailsTracker> tripPlannerProvider) {
    // The asserts check nothing unless JVM assertions are enabled.
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert tripPlannerProvider != null;
    this.tripPlannerProvider = tripPlannerProvider;
  }

  public static dagger.MembersInjector<TripPlannerListFragment> create(javax.inject.Provider<AnalyticsHelper> locationProvider,
      javax.inject.Provider<HotelDetailsTracker> tripPlannerProvider) {
    return
        new TripPlannerListFragmentMembersInjector(locationProvider, tripPlannerProvider);
  }

  @Override
  public void injectMembers(TripPlannerListFragment instance) {
    // Throws on a null target before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // locationProvider fills navigator, and tripPlannerProvider fills analytics.
    instance.navigator = locationProvider.get();
    instance.analytics = tripPlannerProvider.get();
  }
}
