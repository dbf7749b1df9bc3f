/*
 * Creates an EventStore by taking a TrackingEvent list from its provider and passing it to
 * SearchModule.provideResultHolder.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.EventStore;
import com.norbevia.android.omniture.TrackingEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class EventStoreFactory implements Factory<EventStore> {
  private final SearchModule module;

  /**
   * Asked for a list on every get, so two stores share listeners only if this provider returns the
   * same list instance.
   */
  private final Provider<List<TrackingEvent>> listenersProvider;

  public EventStoreFactory(
      SearchModule module,
      Provider<List<TrackingEvent>> listenersProvider) {
    // These asserts run only with assertions enabled.
    assert module != null;
    this.module = module;
    assert listenersProvider != null;
    this.listenersProvider = listenersProvider;
  }

  @Override
  public EventStore get() {
    // A null result from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideResultHolder(listenersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventStore> create(
      SearchModule module,
      Provider<List<TrackingEvent>> listenersProvider) {
    return new EventStoreFactory(module, listenersProvider);
  }
}
