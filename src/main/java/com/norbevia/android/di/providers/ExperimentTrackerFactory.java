/*
 * Assembles an ExperimentTracker from three separately provided inputs: a Tracker, an
 * ApptimizeExperimentStore and a String key. It passes them in that order to
 * SearchModule.provideSearchData. All three providers are queried again on every get call, and the
 * module's result is checked for null before it is returned.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.apptimize.ApptimizeExperimentStore;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ExperimentTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExperimentTrackerFactory implements Factory<ExperimentTracker> {
  private final SearchModule module;

  private final Provider<Tracker> searchRepositoryProvider;

  private final Provider<ApptimizeExperimentStore> settingsProvider;

  /**
   * The String from this provider becomes the BRAND_KEY argument of provideSearchData.
   */
  private final Provider<String> keyProvider;

  public ExperimentTrackerFactory(
      SearchModule module,
      Provider<Tracker> searchRepositoryProvider,
      Provider<ApptimizeExperimentStore> settingsProvider,
      Provider<String> keyProvider) {
    // These asserts run only with Java assertions enabled; without them a null provider is stored
    // and fails on the first get.
    assert module != null;
    this.module = module;
    assert searchRepositoryProvider != null;
    this.searchRepositoryProvider = searchRepositoryProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert keyProvider != null;
    this.keyProvider = keyProvider;
  }

  @Override
  public ExperimentTracker get() {
    // The arguments are positional: the tracker, the store and the key must line up with
    // provideSearchData's parameter order.
    return Preconditions.checkNotNull(
        module.provideSearchData(searchRepositoryProvider.get(), settingsProvider.get(), keyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExperimentTracker> create(
      SearchModule module,
      Provider<Tracker> searchRepositoryProvider,
      Provider<ApptimizeExperimentStore> settingsProvider,
      Provider<String> keyProvider) {
    return new ExperimentTrackerFactory(module, searchRepositoryProvider, settingsProvider, keyProvider);
  }
}
