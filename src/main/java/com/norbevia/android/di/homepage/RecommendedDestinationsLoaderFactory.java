/*
 * Supplies a RecommendedDestinationsAdapter via Dagger's Factory. On each get it resolves the
 * activity, tracker and low-bandwidth manager from their providers. It hands them to
 * RecommendedDestinationsModule.createAdapter, which builds a new adapter every time.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.adapter.RecommendedDestinationsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecommendedDestinationsLoaderFactory implements Factory {
  private final RecommendedDestinationsModule module;
  private final Provider<HcomBaseActivity> activity;
  private final Provider<HomepageTracker> tracker;
  /**
   * Passed through to the adapter's constructor; it is resolved per call, so whatever the provider
   * returns at that moment is used.
   */
  private final Provider<LowBandwidthManager> lowBandwidthManager;

  @Override
  public Object get() {
    return provide();
  }

  public RecommendedDestinationsLoaderFactory(RecommendedDestinationsModule module,
                                              Provider<HcomBaseActivity> activity,
                                              Provider<HomepageTracker> tracker,
                                              Provider<LowBandwidthManager> lowBandwidthManager) {
    // Each assert runs only with assertions enabled; otherwise a null provider fails with
    // NullPointerException on the first provide.
    assert module != null;
    this.module = module;
    assert activity != null;
    this.activity = activity;
    assert tracker != null;
    this.tracker = tracker;
    assert lowBandwidthManager != null;
    this.lowBandwidthManager = lowBandwidthManager;
  }

  public RecommendedDestinationsAdapter provide() {
    // Arguments resolve in the order activity, tracker, low-bandwidth manager; since createAdapter
    // uses new, the result is non-null and the check passes.
    return Preconditions.checkNotNull(module.createAdapter(activity.get(), tracker.get(), lowBandwidthManager.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecommendedDestinationsAdapter> create(RecommendedDestinationsModule module,
                                                               Provider<HcomBaseActivity> activity,
                                                               Provider<HomepageTracker> tracker,
                                                               Provider<LowBandwidthManager> lowBandwidthManager) {
    return new RecommendedDestinationsLoaderFactory(module, activity, tracker, lowBandwidthManager);
  }
}
