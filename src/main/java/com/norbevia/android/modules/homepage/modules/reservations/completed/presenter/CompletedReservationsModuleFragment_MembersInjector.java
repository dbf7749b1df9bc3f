/*
 * Dagger MembersInjector for CompletedReservationsModuleFragment. The constructor, or create,
 * stores five providers, and injectMembers takes one value from each. The three Integer providers
 * are handed to base-class injection helpers, HomePageModuleFragmentMembersInjector first and then
 * CloseReservationsModuleFragment_MembersInjector. The last two fill the fragment's tracker and
 * navigationHelper fields directly, which requires those fields to be visible within this package.
 */
package com.norbevia.android.modules.homepage.modules.reservations.completed.presenter;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragmentMembersInjector;
import com.norbevia.android.modules.homepage.modules.reservations.common.presenter.CloseReservationsModuleFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompletedReservationsModuleFragment_MembersInjector implements MembersInjector<CompletedReservationsModuleFragment> {

  private final Provider<Integer> reservationsPresenterProvider;

  private final Provider<Integer> fragmentTitleProvider;

  private final Provider<Integer> emptyTextProvider;

  private final Provider<HomepageTracker> trackerProvider;

  private final Provider<LowBandwidthManager> helperProvider;

  public CompletedReservationsModuleFragment_MembersInjector(
      Provider<Integer> reservationsPresenterProvider,
      Provider<Integer> fragmentTitleProvider,
      Provider<Integer> emptyTextProvider,
      Provider<HomepageTracker> trackerProvider,
      Provider<LowBandwidthManager> helperProvider) {
    // These assert checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored here and fails later with NullPointerException at get().
    assert reservationsPresenterProvider != null;
    this.reservationsPresenterProvider = reservationsPresenterProvider;
    assert fragmentTitleProvider != null;
    this.fragmentTitleProvider = fragmentTitleProvider;
    assert emptyTextProvider != null;
    this.emptyTextProvider = emptyTextProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }
  
  /**
   * Static factory that gives the same result as the constructor, with the five providers in the
   * same order.
   */
  public static MembersInjector<CompletedReservationsModuleFragment> create(
      Provider<Integer> reservationsPresenterProvider,
      Provider<Integer> fragmentTitleProvider,
      Provider<Integer> emptyTextProvider,
      Provider<HomepageTracker> trackerProvider,
      Provider<LowBandwidthManager> helperProvider) {  
      return new CompletedReservationsModuleFragment_MembersInjector(reservationsPresenterProvider, fragmentTitleProvider, emptyTextProvider, trackerProvider, helperProvider);
  }

  @Override
  public void injectMembers(CompletedReservationsModuleFragment instance) {
    // A null fragment fails fast, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before this class's own fields. Each provider's get is called
    // once per injection, so a provider that is not scoped gives each fragment its own value.
    HomePageModuleFragmentMembersInjector.injectField(instance, reservationsPresenterProvider);
    CloseReservationsModuleFragment_MembersInjector.injectModuleIndex(instance, fragmentTitleProvider);
    CloseReservationsModuleFragment_MembersInjector.injectHeaderTextRes(instance, emptyTextProvider);
    instance.tracker = trackerProvider.get();
    instance.navigationHelper = helperProvider.get();
  }
}
