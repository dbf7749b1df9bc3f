/*
 * Supplies a ReservationFormTracker by fetching a Tracker from its provider and passing it to
 * DataModule.provideDataHelper each time get() runs.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ReservationFormTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReservationFormTrackerFactory implements Factory<ReservationFormTracker> {
  private final DataModule module;

  private final Provider<Tracker> trackerProvider;

  public ReservationFormTrackerFactory(DataModule module, Provider<Tracker> trackerProvider) {
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ReservationFormTracker get() {  
    // Nothing is cached: a Tracker is requested and a new tracker object is built per call, and a
    // null return raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDataHelper(trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReservationFormTracker> create(DataModule module, Provider<Tracker> trackerProvider) {  
    return new ReservationFormTrackerFactory(module, trackerProvider);
  }
}
