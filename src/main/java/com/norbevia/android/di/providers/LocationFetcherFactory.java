/*
 * Supplies a LocationFetcher by fetching the host activity from its provider and passing it to
 * ReservationModule.provideReservationNavigator on each get() call.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.button.location.LocationFetcher;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Kept final and set once, so the factory always delegates to the same module and provider.
 */
public final class LocationFetcherFactory implements Factory<LocationFetcher> {
  private final ReservationModule module;

  private final Provider<HcomBaseActivity> activityProvider;

  public LocationFetcherFactory(ReservationModule module,
      Provider<HcomBaseActivity> activityProvider) {
    // The asserts run only with assertions enabled, so a null argument may be stored here and fail
    // only when get() dereferences it.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public LocationFetcher get() {  
    // One new LocationFetcher is built per call, so callers that need a shared fetcher must get it
    // through a scoped provider.
    return Preconditions.checkNotNull(
        module.provideReservationNavigator(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationFetcher> create(ReservationModule module, Provider<HcomBaseActivity> activityProvider) {  
    return new LocationFetcherFactory(module, activityProvider);
  }
}
