/*
 * Dagger members injector for TripsAboutHotelFragment. It reads the tracker from its provider on
 * each injectMembers call and writes it into the package-private field inherited from
 * AboutHotelFragment.
 */
package com.norbevia.android.modules.common.card;

import com.norbevia.android.analytics.HotelDetailsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TripsAboutHotelFragmentInjector implements MembersInjector<TripsAboutHotelFragment> {
  private final Provider<HotelDetailsTracker> hotelDetailsTrackerProvider;

  public TripsAboutHotelFragmentInjector(Provider<HotelDetailsTracker> hotelDetailsTrackerProvider) {  
    // Checked only when Java assertions are enabled.
    assert hotelDetailsTrackerProvider != null;
    this.hotelDetailsTrackerProvider = hotelDetailsTrackerProvider;
  }

  public static MembersInjector<TripsAboutHotelFragment> create(Provider<HotelDetailsTracker> hotelDetailsTrackerProvider) {  
      return new TripsAboutHotelFragmentInjector(hotelDetailsTrackerProvider);
  }

  @Override
  public void injectMembers(TripsAboutHotelFragment instance) {  
    // A null fragment throws a NullPointerException instead of being ignored.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = hotelDetailsTrackerProvider.get();
  }

}
