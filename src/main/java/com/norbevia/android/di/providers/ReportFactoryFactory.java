/*
 * Builds a ReportFactory by taking a PlistParser from its provider and passing it to
 * AppModule.provideOmnitureTracker.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.plist.PlistParser;
import com.norbevia.android.omniture.report.ReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportFactoryFactory implements Factory<ReportFactory> {
  private final AppModule module;

  /**
   * Asked for a parser on every get, so each ReportFactory receives whatever PlistParser this
   * provider returns at that moment.
   */
  private final Provider<PlistParser> omnitureDataProvider;

  public ReportFactoryFactory(
      AppModule module,
      Provider<PlistParser> omnitureDataProvider) {
    assert module != null;
    this.module = module;
    assert omnitureDataProvider != null;
    this.omnitureDataProvider = omnitureDataProvider;
  }

  @Override
  public ReportFactory get() {
    // A null result from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOmnitureTracker(omnitureDataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportFactory> create(
      AppModule module,
      Provider<PlistParser> omnitureDataProvider) {
    return new ReportFactoryFactory(module, omnitureDataProvider);
  }
}
