/*
 * Builds a ReportChainBuilder by taking a ReportFactory from its provider and passing it to
 * AppModule.provideAnalyticsTracker.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.report.ReportChainBuilder;
import com.norbevia.android.omniture.report.ReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportChainBuilderFactory implements Factory<ReportChainBuilder> {
  private final AppModule module;

  /**
   * Asked for a ReportFactory on every get, so builders share one only if this provider returns
   * the same instance.
   */
  private final Provider<ReportFactory> trackerProvider;

  public ReportChainBuilderFactory(
      AppModule module,
      Provider<ReportFactory> trackerProvider) {
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ReportChainBuilder get() {
    // A null result from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAnalyticsTracker(trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportChainBuilder> create(
      AppModule module,
      Provider<ReportFactory> trackerProvider) {
    return new ReportChainBuilderFactory(module, trackerProvider);
  }
}
