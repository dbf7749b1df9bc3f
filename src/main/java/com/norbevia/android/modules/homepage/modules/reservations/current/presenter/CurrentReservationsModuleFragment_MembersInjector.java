/*
 * Dagger MembersInjector for CurrentReservationsModuleFragment, which stores four providers. On
 * injectMembers it hands the Integer provider to
 * HomePageModuleFragmentMembersInjector.injectField. It then sets tracker, helper and
 * detailsPresenter directly from the other three providers, which requires those fields to be
 * visible within this package.
 */
package com.norbevia.android.modules.homepage.modules.reservations.current.presenter;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragmentMembersInjector;
import com.norbevia.android.modules.reservation.details.button.ReservationButtonBinder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrentReservationsModuleFragment_MembersInjector implements MembersInjector<CurrentReservationsModuleFragment> {

  private final Provider<Integer> reservationsFactoryProvider;

  private final Provider<HomepageTracker> trackerProvider;

  private final Provider<LowBandwidthManager> helperProvider;

  private final Provider<ReservationButtonBinder> detailsPresenterProvider;

  public CurrentReservationsModuleFragment_MembersInjector(
      Provider<Integer> reservationsFactoryProvider,
      Provider<HomepageTracker> trackerProvider,
      Provider<LowBandwidthManager> helperProvider,
      Provider<ReservationButtonBinder> detailsPresenterProvider) {
    // Assertions run only when enabled; otherwise a null provider is stored and fails at get()
    // with NullPointerException.
    assert reservationsFactoryProvider != null;
    this.reservationsFactoryProvider = reservationsFactoryProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert detailsPresenterProvider != null;
    this.detailsPresenterProvider = detailsPresenterProvider;
  }
  
  /**
   * Gives the same result as the constructor, with the providers in this order.
   */
  public static MembersInjector<CurrentReservationsModuleFragment> create(
      Provider<Integer> reservationsFactoryProvider,
      Provider<HomepageTracker> trackerProvider,
      Provider<LowBandwidthManager> helperProvider,
      Provider<ReservationButtonBinder> detailsPresenterProvider) {  
      return new CurrentReservationsModuleFragment_MembersInjector(reservationsFactoryProvider, trackerProvider, helperProvider, detailsPresenterProvider);
  }

  @Override
  public void injectMembers(CurrentReservationsModuleFragment instance) {
    // A null fragment is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection runs first, and each provider is asked once per call, so a provider
    // that is not scoped gives each fragment its own value.
    HomePageModuleFragmentMembersInjector.injectField(instance, reservationsFactoryProvider);
    instance.tracker = trackerProvider.get();
    instance.helper = helperProvider.get();
    instance.detailsPresenter = detailsPresenterProvider.get();
  }
}
