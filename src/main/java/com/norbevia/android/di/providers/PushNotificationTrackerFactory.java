/*
 * Builds a PushNotificationTracker by taking a Tracker from its provider and passing it to
 * RepositoryModule.provideRepository.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.PushNotificationTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushNotificationTrackerFactory implements Factory<PushNotificationTracker> {
  private final RepositoryModule module;

  /**
   * Queried on each get, so every new PushNotificationTracker wraps the Tracker this provider
   * returns at that moment.
   */
  private final Provider<Tracker> dependencyProvider;

  public PushNotificationTrackerFactory(
      RepositoryModule module,
      Provider<Tracker> dependencyProvider) {
    // These asserts run only with Java assertions enabled.
    assert module != null;
    this.module = module;
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public PushNotificationTracker get() {
    // A null result from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRepository(dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PushNotificationTracker> create(
      RepositoryModule module,
      Provider<Tracker> dependencyProvider) {
    return new PushNotificationTrackerFactory(module, dependencyProvider);
  }
}
