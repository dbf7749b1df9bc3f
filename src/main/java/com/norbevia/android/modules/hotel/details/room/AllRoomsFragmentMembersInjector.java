/*
 * Fills the two injected fields of an AllRoomsFragment, roomsPresenter and imageConfig, from the
 * providers given to create or the constructor.
 */
package com.norbevia.android.modules.hotel.details.room;

import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.analytics.HotelDetailsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AllRoomsFragmentMembersInjector implements MembersInjector<AllRoomsFragment> {
  private final Provider<HotelDetailsTracker> roomsPresenterProvider;
  private final Provider<LowBandwidthManager> imageConfigProvider;

  public AllRoomsFragmentMembersInjector(
      Provider<HotelDetailsTracker> roomsPresenterProvider,
      Provider<LowBandwidthManager> imageConfigProvider) {  
    assert roomsPresenterProvider != null;
    this.roomsPresenterProvider = roomsPresenterProvider;
    assert imageConfigProvider != null;
    this.imageConfigProvider = imageConfigProvider;
  }

  public static MembersInjector<AllRoomsFragment> create(
      Provider<HotelDetailsTracker> roomsPresenterProvider,
      Provider<LowBandwidthManager> imageConfigProvider) {
    return new AllRoomsFragmentMembersInjector(roomsPresenterProvider, imageConfigProvider);
  }

  @Override
  public void injectMembers(AllRoomsFragment instance) {
    // A null target is rejected with a NullPointerException before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is read once per injection, in this order, so both fields are set from fresh
    // get calls every time injectMembers runs.
    instance.roomsPresenter = roomsPresenterProvider.get();
    instance.imageConfig = imageConfigProvider.get();
  }
}
