/*
 * Supplies a CreateAccountTracker by fetching a Tracker from its provider and passing it to
 * StorageModule.provideStorageHelper each time get() runs.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.CreateAccountTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CreateAccountTrackerFactory implements Factory<CreateAccountTracker> {
  private final StorageModule module;

  private final Provider<Tracker> trackerProvider;

  public CreateAccountTrackerFactory(StorageModule module, Provider<Tracker> trackerProvider) {
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public CreateAccountTracker get() {  
    // Nothing is cached here: every get() asks the provider for a Tracker and the module for a new
    // tracker object, and a null return raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideStorageHelper(trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreateAccountTracker> create(StorageModule module, Provider<Tracker> trackerProvider) {  
    return new CreateAccountTrackerFactory(module, trackerProvider);
  }
}
