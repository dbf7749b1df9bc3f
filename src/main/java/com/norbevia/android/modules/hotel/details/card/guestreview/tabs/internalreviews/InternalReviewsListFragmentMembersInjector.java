/*
 * Dagger members injector that sets the omnitureTracker field of InternalReviewsListFragment from
 * a provider. create wraps the provider, and injectMembers calls the provider's get on each
 * injection, so the provider decides whether fragments share one tracker.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview.tabs.internalreviews;

import com.norbevia.android.analytics.HotelDetailsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InternalReviewsListFragmentMembersInjector
    implements MembersInjector<InternalReviewsListFragment> {
  private final Provider<HotelDetailsTracker> omnitureTrackerProvider;

  public InternalReviewsListFragmentMembersInjector(
      Provider<HotelDetailsTracker> omnitureTrackerProvider) {
    // Checked only when Java assertions are enabled.
    assert omnitureTrackerProvider != null;
    this.omnitureTrackerProvider = omnitureTrackerProvider;
  }

  public static MembersInjector<InternalReviewsListFragment> create(
      Provider<HotelDetailsTracker> omnitureTrackerProvider) {
    return new InternalReviewsListFragmentMembersInjector(omnitureTrackerProvider);}

  @Override
  public void injectMembers(InternalReviewsListFragment instance) {
    // A null fragment fails here, before the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.omnitureTracker = omnitureTrackerProvider.get();
  }
}
