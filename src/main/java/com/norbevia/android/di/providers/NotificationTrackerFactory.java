/*
 * Builds a NotificationTracker by taking a Tracker from its provider and passing it to
 * InitialModule.provideDataSource.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.NotificationTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationTrackerFactory implements Factory<NotificationTracker> {
  private final InitialModule module;

  /**
   * Read on every get, so each NotificationTracker wraps whichever Tracker this provider returns
   * at that moment.
   */
  private final Provider<Tracker> dependencyProvider;

  public NotificationTrackerFactory(
      InitialModule module,
      Provider<Tracker> dependencyProvider) {
    assert module != null;
    this.module = module;
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public NotificationTracker get() {
    // A null result from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDataSource(dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationTracker> create(
      InitialModule module,
      Provider<Tracker> dependencyProvider) {
    return new NotificationTrackerFactory(module, dependencyProvider);
  }
}
