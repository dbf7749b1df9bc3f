/*
 * Dagger members injector for TripsGuestReviewFragment. It reads the tracker from its provider on
 * each injectMembers call and writes it into the package-private field inherited from
 * GuestReviewFragment.
 */
package com.norbevia.android.modules.common.card;

import com.norbevia.android.analytics.HotelDetailsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TripsGuestReviewFragmentInjector implements MembersInjector<TripsGuestReviewFragment> {
  private final Provider<HotelDetailsTracker> hotelDetailsTrackerProvider;

  public TripsGuestReviewFragmentInjector(Provider<HotelDetailsTracker> hotelDetailsTrackerProvider) {  
    // Checked only when Java assertions are enabled.
    assert hotelDetailsTrackerProvider != null;
    this.hotelDetailsTrackerProvider = hotelDetailsTrackerProvider;
  }

  public static MembersInjector<TripsGuestReviewFragment> create(Provider<HotelDetailsTracker> hotelDetailsTrackerProvider) {  
      return new TripsGuestReviewFragmentInjector(hotelDetailsTrackerProvider);
  }

  @Override
  public void injectMembers(TripsGuestReviewFragment instance) {  
    // A null fragment throws a NullPointerException instead of being skipped silently.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = hotelDetailsTrackerProvider.get();
  }

}
