/*
 * Supplies a RateAppTracker by passing a provider-supplied Tracker to
 * RatingModule.provideResourceHelper each time get() is called.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.RateAppTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RateAppTrackerFactory implements Factory<RateAppTracker> {
  private final RatingModule module;

  private final Provider<Tracker> trackerProvider;

  public RateAppTrackerFactory(RatingModule module,
      Provider<Tracker> trackerProvider) {
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public RateAppTracker get() {  
    // Each get() requests a Tracker anew and receives a fresh RateAppTracker from the module; a
    // null return becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideResourceHelper(trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RateAppTracker> create(RatingModule module, Provider<Tracker> trackerProvider) {  
    return new RateAppTrackerFactory(module, trackerProvider);
  }
}
