/*
 * Dagger members injector for TripHotelCardFragment. It holds one provider per injected field, and
 * injectMembers assigns a value from each provider to the fragment's package-private fields.
 */
package com.norbevia.android.modules.trips.details.cards.hotel;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;

public final class TripHotelCardFragmentInjector implements MembersInjector<TripHotelCardFragment> {
  private final Provider<LowBandwidthManager> configProvider;
  private final Provider<MapPresenter> repositoryProvider;

  public TripHotelCardFragmentInjector(
      Provider<LowBandwidthManager> configProvider, 
      Provider<MapPresenter> repositoryProvider) {  
    // These checks run only when the JVM has assertions enabled; otherwise a null provider first
    // fails inside injectMembers.
    assert configProvider != null;
    this.configProvider = configProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<TripHotelCardFragment> create(
      Provider<LowBandwidthManager> configProvider, 
      Provider<MapPresenter> repositoryProvider) {  
      return new TripHotelCardFragmentInjector(configProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(TripHotelCardFragment instance) {  
    // Rejects a null fragment explicitly before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether the fragment gets a shared or a fresh
    // instance depends on the provider.
    instance.imageConfig = this.configProvider.get();
    instance.tripsRepository = this.repositoryProvider.get();
  }
}
