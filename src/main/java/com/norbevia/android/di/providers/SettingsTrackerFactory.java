/*
 * Supplies a SettingsTracker by passing a provider-supplied Tracker to
 * SessionModule.provideSessionHelper on each get() call.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.SettingsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsTrackerFactory implements Factory<SettingsTracker> {
  private final SessionModule module;

  private final Provider<Tracker> trackerProvider;

  public SettingsTrackerFactory(SessionModule module, Provider<Tracker> trackerProvider) {
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public SettingsTracker get() {  
    // Each call yields a new tracker object, and a null return from the module becomes a
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideSessionHelper(trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsTracker> create(SessionModule module, Provider<Tracker> trackerProvider) {  
    return new SettingsTrackerFactory(module, trackerProvider);
  }
}
