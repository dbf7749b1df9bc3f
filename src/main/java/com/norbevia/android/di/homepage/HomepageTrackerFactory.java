/*
 * Factory in the Dagger style. get() asks searchProvider for a Tracker, hands it to the module's
 * provideItemPresenter, and returns the result, rejecting null. create() and the constructor are
 * interchangeable ways to build it.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.analytics.HomepageTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a HomepageTracker that wraps the Tracker from searchProvider. Both are fetched or built
 * again on every get().
 */
public final class HomepageTrackerFactory implements Factory<HomepageTracker> {
  private final HomePageModule module;

  private final Provider<com.norbevia.android.omniture.Tracker> searchProvider;

  /**
   * The asserts check only when assertions are enabled. Otherwise a null is stored and fails with
   * NullPointerException in get().
   */
  public HomepageTrackerFactory(HomePageModule module, Provider<com.norbevia.android.omniture.Tracker> searchProvider) {
    assert module != null;
    this.module = module;
    assert searchProvider != null;
    this.searchProvider = searchProvider;
  }

  @Override
  public HomepageTracker get() {
    return Preconditions.checkNotNull(module.provideItemPresenter(searchProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomepageTracker> create(HomePageModule module, Provider<com.norbevia.android.omniture.Tracker> searchProvider) {    
    return new HomepageTrackerFactory(module, searchProvider);
  }
}
