package com.norbevia.android.modules.trips.details.subpage.taxicard;

import dagger.MembersInjector;
import com.norbevia.android.analytics.MapPresenter;
import javax.inject.Provider;

/**
 * Sets the fragment's package-visible presenter field from the provider.
 */
public final class ReservationDetailsTaxiCardFragmentInjector implements MembersInjector<ReservationDetailsTaxiCardFragment> {
  private final Provider<MapPresenter> presenterProvider;

  public ReservationDetailsTaxiCardFragmentInjector(Provider<MapPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReservationDetailsTaxiCardFragment> create(Provider<MapPresenter> presenterProvider) {
      return new ReservationDetailsTaxiCardFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReservationDetailsTaxiCardFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again; whether the instance is shared depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

}
