/*
 * Builds a Tracker through SearchModule.provideSearchRepository from a ReportTask provider and an
 * EventStore. Unlike the other factories here, it passes the ReportTask provider itself rather
 * than one value, so the module decides when and how often to call get() on it.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.EventStore;
import com.norbevia.android.omniture.ReportTask;
import com.norbevia.android.omniture.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackerFactory implements Factory<Tracker> {
  private final SearchModule module;

  private final Provider<ReportTask> searchContainerProvider;

  private final Provider<EventStore> resultHolderProvider;

  public TrackerFactory(
      SearchModule module,
      Provider<ReportTask> searchContainerProvider,
      Provider<EventStore> resultHolderProvider) {
    assert module != null;
    this.module = module;
    assert searchContainerProvider != null;
    this.searchContainerProvider = searchContainerProvider;
    assert resultHolderProvider != null;
    this.resultHolderProvider = resultHolderProvider;
  }

  @Override
  public Tracker get() {
    // Only the EventStore is resolved here, once per get(); a null Tracker throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSearchRepository(searchContainerProvider, resultHolderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Tracker> create(
      SearchModule module,
      Provider<ReportTask> searchContainerProvider,
      Provider<EventStore> resultHolderProvider) {
    return new TrackerFactory(module, searchContainerProvider, resultHolderProvider);
  }
}
