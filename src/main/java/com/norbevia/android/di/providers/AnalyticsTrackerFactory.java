/*
 * Builds an AnalyticsTracker on demand. It pulls an AdobeReporter from its provider and passes it
 * to AppModule.provideFormatter.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.analytics.omniture.AdobeReporter;
import com.norbevia.android.analytics.omniture.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final AppModule module;

  /**
   * Queried once per get call, so each tracker wraps whatever reporter this provider returns at
   * that moment.
   */
  private final Provider<AdobeReporter> formatterSourceProvider;

  public AnalyticsTrackerFactory(
      AppModule module,
      Provider<AdobeReporter> formatterSourceProvider) {
    assert module != null;
    this.module = module;
    assert formatterSourceProvider != null;
    this.formatterSourceProvider = formatterSourceProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Each call yields a new AnalyticsTracker, because provideFormatter constructs one; a null
    // result is turned into a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideFormatter(formatterSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as the Factory interface.
   */
  public static Factory<AnalyticsTracker> create(
      AppModule module,
      Provider<AdobeReporter> formatterSourceProvider) {
    return new AnalyticsTrackerFactory(module, formatterSourceProvider);
  }
}
