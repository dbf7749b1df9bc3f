/*
 * Assigns a HotelDetailsTracker taken from a Provider to the package-private presenter field of a
 * PropertyDetailsMapCard; create only wraps the constructor. injectMembers throws
 * NullPointerException for a null instance and calls provider.get() once for each injection.
 */
package com.norbevia.android.modules.hotel.details.card.map;

import com.norbevia.android.analytics.HotelDetailsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PropertyDetailsMapCard_MembersInjector implements MembersInjector<PropertyDetailsMapCard> {
  private final Provider<HotelDetailsTracker> hotelDetailsTrackerProvider;

  public PropertyDetailsMapCard_MembersInjector(Provider<HotelDetailsTracker> hotelDetailsTrackerProvider) {
    // An assert runs only when assertions are enabled, so otherwise a null provider passes this
    // check and fails later, in injectMembers.
    assert hotelDetailsTrackerProvider != null;
    this.hotelDetailsTrackerProvider = hotelDetailsTrackerProvider;
  }

  public static MembersInjector<PropertyDetailsMapCard> create(Provider<HotelDetailsTracker> hotelDetailsTrackerProvider) {
    return new PropertyDetailsMapCard_MembersInjector(hotelDetailsTrackerProvider);
  }

  @Override
  public void injectMembers(PropertyDetailsMapCard instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = hotelDetailsTrackerProvider.get();
  }
}
