/*
 * Supplies a SearchFormTracker by passing a provider-supplied Tracker to
 * ConfigModule.provideConfigHelper on each get() call.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.SearchFormTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchFormTrackerFactory implements Factory<SearchFormTracker> {
  private final ConfigModule module;

  private final Provider<Tracker> trackerProvider;

  public SearchFormTrackerFactory(ConfigModule module, Provider<Tracker> trackerProvider) {
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public SearchFormTracker get() {  
    // Each call yields a new tracker object, and a null return from the module becomes a
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideConfigHelper(trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchFormTracker> create(ConfigModule module, Provider<Tracker> trackerProvider) {  
    return new SearchFormTrackerFactory(module, trackerProvider);
  }
}
