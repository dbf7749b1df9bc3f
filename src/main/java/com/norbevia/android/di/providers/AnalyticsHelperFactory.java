/*
 * Builds an AnalyticsHelper on each get() call by fetching a Tracker from its provider and handing
 * it to AnalyticsModule.provideAnalyticsHelper; create() is a static shorthand for the
 * constructor.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.AnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsHelperFactory implements Factory<AnalyticsHelper> {
  private final AnalyticsModule module;

  private final Provider<Tracker> trackerProvider;

  public AnalyticsHelperFactory(AnalyticsModule module, Provider<Tracker> trackerProvider) {
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AnalyticsHelper get() {  
    // A Tracker is requested anew on every call, so any sharing of it depends on the provider; a
    // null result from the module becomes a NullPointerException carrying the message.
    return Preconditions.checkNotNull(
        module.provideAnalyticsHelper(trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsHelper> create(AnalyticsModule module, Provider<Tracker> trackerProvider) {  
    return new AnalyticsHelperFactory(module, trackerProvider);
  }
}
