/*
 * Supplies a HotelReviewTracker by passing a provider-supplied Tracker to
 * CacheModule.provideCacheHelper on each get() call.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.HotelReviewTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HotelReviewTrackerFactory implements Factory<HotelReviewTracker> {
  private final CacheModule module;

  private final Provider<Tracker> trackerProvider;

  public HotelReviewTrackerFactory(CacheModule module, Provider<Tracker> trackerProvider) {
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public HotelReviewTracker get() {  
    // Each call yields a new instance, because the module uses new; a null from the module would
    // raise a NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideCacheHelper(trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HotelReviewTracker> create(CacheModule module, Provider<Tracker> trackerProvider) {  
    return new HotelReviewTrackerFactory(module, trackerProvider);
  }
}
