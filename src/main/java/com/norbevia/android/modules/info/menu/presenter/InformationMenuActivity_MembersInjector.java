/*
 * Dagger members injector for InformationMenuActivity. It holds one Provider per dependency.
 * injectMembers hands the first four providers to HcomBaseActivity_MembersInjector for the
 * inherited fields, then fills informationPresenter. The ExperimentTracker provider serves both
 * the base reporter field and informationPresenter, so it is asked twice on every injectMembers
 * call. Whether the two calls give the same object depends on that provider's scoping.
 */
package com.norbevia.android.modules.info.menu.presenter;

import dagger.MembersInjector;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;

import javax.inject.Provider;

public final class InformationMenuActivity_MembersInjector implements MembersInjector<InformationMenuActivity> {
  private final Provider<ActivityLifecycleDelegate> lifecycleControllerProvider;
  private final Provider<ExperimentTracker> omnitureReporterProvider;
  private final Provider<LowBandwidthManager> lowBandwidthModeProvider;
  private final Provider<RatingPromptController> rateThisAppHelperProvider;

  public InformationMenuActivity_MembersInjector(Provider<ActivityLifecycleDelegate> lifecycleControllerProvider, Provider<ExperimentTracker> omnitureReporterProvider, Provider<LowBandwidthManager> lowBandwidthModeProvider, Provider<RatingPromptController> rateThisAppHelperProvider) {  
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
  }

  /**
   * Static factory that only forwards to the constructor, keeping the same argument order.
   */
  public static MembersInjector<InformationMenuActivity> create(Provider<ActivityLifecycleDelegate> lifecycleControllerProvider, Provider<ExperimentTracker> omnitureReporterProvider, Provider<LowBandwidthManager> lowBandwidthModeProvider, Provider<RatingPromptController> rateThisAppHelperProvider) {  
      return new InformationMenuActivity_MembersInjector(lifecycleControllerProvider, omnitureReporterProvider, lowBandwidthModeProvider, rateThisAppHelperProvider);
  }

  @Override
  public void injectMembers(InformationMenuActivity instance) {  
    // Fails at once with a NullPointerException instead of injecting into a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first and the subclass field last, following the class hierarchy.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, lifecycleControllerProvider);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, omnitureReporterProvider);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, lowBandwidthModeProvider);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, rateThisAppHelperProvider);
    // get() is called here, so the activity keeps the tracker returned at injection time, not the
    // provider itself.
    instance.informationPresenter = omnitureReporterProvider.get();
  }
}
