/*
 * Produces a DeeplinkRouter. It fetches the host activity and an ExperimentTracker from their
 * providers and hands both to InitialModule.provideInitialPresenter. Because every get asks both
 * providers again, each call builds a new router tied to whatever activity the activity provider
 * returns at that moment.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.initial.presenter.deeplink.DeeplinkRouter;
import com.norbevia.android.analytics.ExperimentTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InitialPresenterFactory implements Factory<DeeplinkRouter> {
  private final InitialModule module;

  /**
   * Supplies the activity the router is built for.
   */
  private final Provider<HcomBaseActivity> activityProvider;

  /**
   * Supplies the ExperimentTracker passed as the router's second argument.
   */
  private final Provider<ExperimentTracker> dataSourceProvider;

  public InitialPresenterFactory(
      InitialModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<ExperimentTracker> dataSourceProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public DeeplinkRouter get() {
    // A null router from the module raises a NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(
        module.provideInitialPresenter(activityProvider.get(), dataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, returning the Factory interface type.
   */
  public static Factory<DeeplinkRouter> create(
      InitialModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<ExperimentTracker> dataSourceProvider) {
    return new InitialPresenterFactory(module, activityProvider, dataSourceProvider);
  }
}
