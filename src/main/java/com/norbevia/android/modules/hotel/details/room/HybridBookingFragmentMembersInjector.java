/*
 * Sets the presenter field of a HybridBookingFragment from a single provider, read once per call
 * to injectMembers after a null check on the target fragment; create and the public constructor
 * build the same injector.
 */
package com.norbevia.android.modules.hotel.details.room;

import com.norbevia.android.analytics.HotelDetailsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HybridBookingFragmentMembersInjector implements MembersInjector<HybridBookingFragment> {
  private final Provider<HotelDetailsTracker> presenterProvider;

  public HybridBookingFragmentMembersInjector(
      Provider<HotelDetailsTracker> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HybridBookingFragment> create(
      Provider<HotelDetailsTracker> presenterProvider) {
    return new HybridBookingFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HybridBookingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get call is made on every injection rather than caching a value in the injector.
    instance.presenter = presenterProvider.get();
  }
}
