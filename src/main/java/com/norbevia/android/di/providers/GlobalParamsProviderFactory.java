package com.norbevia.android.di.providers;

import android.app.Application;

import com.norbevia.android.omniture.report.GlobalParamsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies GlobalParamsProvider, built from the Application obtained from its provider on each
 * get().
 */
public final class GlobalParamsProviderFactory implements Factory<GlobalParamsProvider> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public GlobalParamsProviderFactory(
      AppModule module,
      Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GlobalParamsProvider get() {
    // A new GlobalParamsProvider per call; a null result throws NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideNetworkInfo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GlobalParamsProvider> create(
      AppModule module,
      Provider<Application> applicationProvider) {
    return new GlobalParamsProviderFactory(module, applicationProvider);
  }
}
