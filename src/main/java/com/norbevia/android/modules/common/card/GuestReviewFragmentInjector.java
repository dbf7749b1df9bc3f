/*
 * Dagger members injector for GuestReviewFragment that takes the tracker from its provider on each
 * injectMembers call and stores it in the fragment's package-private field.
 */
package com.norbevia.android.modules.common.card;

import com.norbevia.android.analytics.HotelDetailsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GuestReviewFragmentInjector implements MembersInjector<GuestReviewFragment> {
  private final Provider<HotelDetailsTracker> hotelDetailsTrackerProvider;

  public GuestReviewFragmentInjector(Provider<HotelDetailsTracker> hotelDetailsTrackerProvider) {  
    // Effective only when Java assertions are enabled.
    assert hotelDetailsTrackerProvider != null;
    this.hotelDetailsTrackerProvider = hotelDetailsTrackerProvider;
  }

  public static MembersInjector<GuestReviewFragment> create(Provider<HotelDetailsTracker> hotelDetailsTrackerProvider) {  
      return new GuestReviewFragmentInjector(hotelDetailsTrackerProvider);
  }

  @Override
  public void injectMembers(GuestReviewFragment instance) {  
    // Rejects a null fragment with a NullPointerException instead of doing nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = hotelDetailsTrackerProvider.get();
  }

}
