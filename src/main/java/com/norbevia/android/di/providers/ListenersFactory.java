/*
 * Wraps AppModule.provideListeners as a Factory so that a List of TrackingEvent can be injected.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.TrackingEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ListenersFactory implements Factory<List<TrackingEvent>> {
  private final AppModule module;

  public ListenersFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public List<TrackingEvent> get() {
    // Each get returns a separate empty LinkedList, so the lists are not shared unless a caller
    // keeps the result.
    return Preconditions.checkNotNull(
        module.provideListeners(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<TrackingEvent>> create(AppModule module) {
    return new ListenersFactory(module);
  }
}
