/*
 * Generated Dagger MembersInjector that fills an UpcomingReservationsModuleFragment. The
 * constructor stores five Providers, and injectMembers pulls a value from each one into the
 * fragment. Fields inherited from the base fragments are set first, through those classes' own
 * injector helpers. The two fields declared by UpcomingReservationsModuleFragment are then
 * assigned directly, which is why those fields are package-private.
 */
package com.norbevia.android.modules.homepage.modules.reservations.upcoming.presenter;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragmentMembersInjector;
import com.norbevia.android.modules.homepage.modules.reservations.common.presenter.CloseReservationsModuleFragment_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UpcomingReservationsModuleFragment_MembersInjector implements MembersInjector<UpcomingReservationsModuleFragment> {
  private final Provider<Integer> layoutIdProvider;
  private final Provider<Integer> moduleIndexProvider;
  private final Provider<Integer> headerTextResProvider;
  private final Provider<HomepageTracker> reservationsRepositoryProvider;
  private final Provider<LowBandwidthManager> reservationsSearchModeProvider;

  public UpcomingReservationsModuleFragment_MembersInjector(Provider<Integer> layoutIdProvider,
      Provider<Integer> moduleIndexProvider,
      Provider<Integer> headerTextResProvider,
      Provider<HomepageTracker> reservationsRepositoryProvider,
      Provider<LowBandwidthManager> reservationsSearchModeProvider) {
    // The asserts reject a null provider only when the JVM runs with assertions enabled. Otherwise
    // a null provider is stored and surfaces later as a NullPointerException inside injectMembers.
    assert layoutIdProvider != null;
    this.layoutIdProvider = layoutIdProvider;
    assert moduleIndexProvider != null;
    this.moduleIndexProvider = moduleIndexProvider;
    assert headerTextResProvider != null;
    this.headerTextResProvider = headerTextResProvider;
    assert reservationsRepositoryProvider != null;
    this.reservationsRepositoryProvider = reservationsRepositoryProvider;
    assert reservationsSearchModeProvider != null;
    this.reservationsSearchModeProvider = reservationsSearchModeProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order. Swapping
   * two of the three Provider<Integer> arguments would still compile but inject the wrong
   * integers.
   */
  public static MembersInjector<UpcomingReservationsModuleFragment> create(Provider<Integer> layoutIdProvider, Provider<Integer> moduleIndexProvider, Provider<Integer> headerTextResProvider, Provider<HomepageTracker> reservationsRepositoryProvider, Provider<LowBandwidthManager> reservationsSearchModeProvider) {
    return new UpcomingReservationsModuleFragment_MembersInjector(layoutIdProvider, moduleIndexProvider, headerTextResProvider, reservationsRepositoryProvider, reservationsSearchModeProvider);
  }

  @Override
  public void injectMembers(UpcomingReservationsModuleFragment instance) {
    // A null target throws before any provider is queried, so no field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class values go in first, from the layout id through the header text resource; on each
    // injection, get() is called once per provider for the two own fields.
    HomePageModuleFragmentMembersInjector.injectField(instance, layoutIdProvider);
    CloseReservationsModuleFragment_MembersInjector.injectModuleIndex(instance, moduleIndexProvider);
    CloseReservationsModuleFragment_MembersInjector.injectHeaderTextRes(instance, headerTextResProvider);
    instance.reservationsRepository = reservationsRepositoryProvider.get();
    instance.reservationsSearchMode = reservationsSearchModeProvider.get();
  }
}
