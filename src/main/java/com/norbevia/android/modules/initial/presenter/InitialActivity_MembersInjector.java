/*
 * Dagger members injector for InitialActivity, holding one Provider for each of seven
 * dependencies. injectMembers first hands the four base-class providers to
 * HcomBaseActivity_MembersInjector. It then calls get() on the remaining providers to fill
 * appInitializer, startupPresenter, initialPresenter and analyticsTracker. The ExperimentTracker
 * provider feeds both the base reporter field and analyticsTracker, so it is asked twice per call.
 */
package com.norbevia.android.modules.initial.presenter;

import dagger.MembersInjector;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.app.init.AppInitializer;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.initial.presenter.startup.DeferredDeeplinkHandler;
import com.norbevia.android.modules.initial.presenter.startup.StartupNavigator;

import javax.inject.Provider;

public final class InitialActivity_MembersInjector implements MembersInjector<InitialActivity> {
  /**
   * Provider fields are final and set once in the constructor. A single injector can serve many
   * activity instances, and each injectMembers call asks the providers again.
   */
  private final Provider<ActivityLifecycleDelegate> lifecycleControllerProvider;
  private final Provider<ExperimentTracker> omnitureReporterProvider;
  private final Provider<LowBandwidthManager> lowBandwidthModeProvider;
  private final Provider<RatingPromptController> rateThisAppHelperProvider;
  private final Provider<AppInitializer> appInitializerProvider;
  private final Provider<StartupNavigator> startupNavigatorProvider;
  private final Provider<DeferredDeeplinkHandler> deferredDeeplinkHandlerProvider;

  public InitialActivity_MembersInjector(Provider<ActivityLifecycleDelegate> lifecycleControllerProvider, Provider<ExperimentTracker> omnitureReporterProvider, Provider<LowBandwidthManager> lowBandwidthModeProvider, Provider<RatingPromptController> rateThisAppHelperProvider, Provider<AppInitializer> appInitializerProvider, Provider<StartupNavigator> startupNavigatorProvider, Provider<DeferredDeeplinkHandler> deferredDeeplinkHandlerProvider) {  
    // These asserts only check for null providers when the runtime has Java assertions enabled.
    // Otherwise the value is stored as given.
    assert lifecycleControllerProvider != null;
    this.lifecycleControllerProvider = lifecycleControllerProvider;
    assert omnitureReporterProvider != null;
    this.omnitureReporterProvider = omnitureReporterProvider;
    assert lowBandwidthModeProvider != null;
    this.lowBandwidthModeProvider = lowBandwidthModeProvider;
    assert rateThisAppHelperProvider != null;
    this.rateThisAppHelperProvider = rateThisAppHelperProvider;
    assert appInitializerProvider != null;
    this.appInitializerProvider = appInitializerProvider;
    assert startupNavigatorProvider != null;
    this.startupNavigatorProvider = startupNavigatorProvider;
    assert deferredDeeplinkHandlerProvider != null;
    this.deferredDeeplinkHandlerProvider = deferredDeeplinkHandlerProvider;
  }

  /**
   * Static factory that only forwards to the constructor with the same argument order. Positions
   * matter, because the base providers come first and the activity's own three follow.
   */
  public static MembersInjector<InitialActivity> create(Provider<ActivityLifecycleDelegate> lifecycleControllerProvider, Provider<ExperimentTracker> omnitureReporterProvider, Provider<LowBandwidthManager> lowBandwidthModeProvider, Provider<RatingPromptController> rateThisAppHelperProvider, Provider<AppInitializer> appInitializerProvider, Provider<StartupNavigator> startupNavigatorProvider, Provider<DeferredDeeplinkHandler> deferredDeeplinkHandlerProvider) {  
      return new InitialActivity_MembersInjector(lifecycleControllerProvider, omnitureReporterProvider, lowBandwidthModeProvider, rateThisAppHelperProvider, appInitializerProvider, startupNavigatorProvider, deferredDeeplinkHandlerProvider);
  }

  @Override
  public void injectMembers(InitialActivity instance) {  
    // Fails at once with a NullPointerException instead of injecting into a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, following the class hierarchy, before the fields declared
    // on InitialActivity.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, lifecycleControllerProvider);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, omnitureReporterProvider);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, lowBandwidthModeProvider);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, rateThisAppHelperProvider);
    // Each get() result is stored directly, so the activity keeps the instance returned at
    // injection time rather than the provider. onCreate reads appInitializer and startupPresenter,
    // so this must have run by then.
    instance.appInitializer = appInitializerProvider.get();
    instance.startupPresenter = startupNavigatorProvider.get();
    instance.initialPresenter = deferredDeeplinkHandlerProvider.get();
    // Second call to omnitureReporterProvider in this method. Whether analyticsTracker is the same
    // object as the base class's reporter depends on that provider's scoping.
    instance.analyticsTracker = omnitureReporterProvider.get();
  }
}
