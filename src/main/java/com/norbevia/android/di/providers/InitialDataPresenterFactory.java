/*
 * Produces a DeeplinkRouter via StartupModule.provideInitialDataPresenter, feeding it the activity
 * and an ExperimentTracker taken from providers on each get(). No instance is kept, so repeated
 * get() calls repeat the module call.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.initial.presenter.deeplink.DeeplinkRouter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InitialDataPresenterFactory implements Factory<DeeplinkRouter> {
  private final StartupModule module;
  private final Provider<HcomBaseActivity> activityProvider;
  /**
   * Despite its name this supplies the ExperimentTracker, the module's second argument.
   */
  private final Provider<ExperimentTracker> dataProvider;

  public InitialDataPresenterFactory(
      StartupModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<ExperimentTracker> dataProvider) {  
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  @Override
  public DeeplinkRouter get() {  
    // The activity is fetched before the tracker; a null router from the module throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideInitialDataPresenter(activityProvider.get(), dataProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeeplinkRouter> create(
      StartupModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<ExperimentTracker> dataProvider) {  
    return new InitialDataPresenterFactory(module, activityProvider, dataProvider);
  }
}
