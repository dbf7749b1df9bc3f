/*
 * Assembles a StartupNavigator via StartupModule.provideInitialController from five providers: the
 * activity, a DeeplinkRouter, a SearchStarter, an ExperimentTracker and a PushNotificationTracker.
 * The router and starter types are the ones InitialDataPresenterFactory and SearchStarterFactory
 * produce. The activity and ExperimentTracker types appear again among those factories' inputs.
 * Each get() pulls every provider once and calls the module anew, keeping nothing between calls.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.PushNotificationTracker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.initial.presenter.deeplink.DeeplinkRouter;
import com.norbevia.android.modules.initial.presenter.search.SearchStarter;
import com.norbevia.android.modules.initial.presenter.startup.StartupNavigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StartupNavigatorFactory implements Factory<StartupNavigator> {
  private final StartupModule module;
  private final Provider<HcomBaseActivity> activityProvider;
  /**
   * Supplies the DeeplinkRouter, the module's second argument.
   */
  private final Provider<DeeplinkRouter> dataPresenterProvider;
  /**
   * Supplies the SearchStarter, the third argument.
   */
  private final Provider<SearchStarter> viewPresenterProvider;
  /**
   * Supplies the ExperimentTracker, the fourth argument.
   */
  private final Provider<ExperimentTracker> dataProvider;
  /**
   * Despite its name this supplies the PushNotificationTracker, the fifth argument.
   */
  private final Provider<PushNotificationTracker> settingsProvider;

  public StartupNavigatorFactory(
      StartupModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<DeeplinkRouter> dataPresenterProvider,
      Provider<SearchStarter> viewPresenterProvider,
      Provider<ExperimentTracker> dataProvider,
      Provider<PushNotificationTracker> settingsProvider) {  
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dataPresenterProvider != null;
    this.dataPresenterProvider = dataPresenterProvider;
    assert viewPresenterProvider != null;
    this.viewPresenterProvider = viewPresenterProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public StartupNavigator get() {  
    // Arguments are evaluated left to right, so the activity is fetched first and the
    // PushNotificationTracker last. If a provider throws, the later providers are not called. A
    // null navigator throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideInitialController(
            activityProvider.get(), 
            dataPresenterProvider.get(), 
            viewPresenterProvider.get(), 
            dataProvider.get(), 
            settingsProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StartupNavigator> create(
      StartupModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<DeeplinkRouter> dataPresenterProvider,
      Provider<SearchStarter> viewPresenterProvider,
      Provider<ExperimentTracker> dataProvider,
      Provider<PushNotificationTracker> settingsProvider) {  
    return new StartupNavigatorFactory(
        module,
        activityProvider,
        dataPresenterProvider,
        viewPresenterProvider,
        dataProvider,
        settingsProvider);
  }
}
