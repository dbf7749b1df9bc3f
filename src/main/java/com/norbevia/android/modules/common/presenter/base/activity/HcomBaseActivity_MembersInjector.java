/*
 * Fills the four injected fields of HcomBaseActivity from Dagger providers. The instance method
 * injectMembers reads each provider once and writes the value straight into the package-private
 * field, so this injector lives in the activity's package. The static inject methods each do the
 * same for a single field, so the injectors of subclasses can fill these fields without an
 * instance of this class.
 */
package com.norbevia.android.modules.common.presenter.base.activity;

import dagger.MembersInjector;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;

import javax.inject.Provider;

/**
 * Injects the four base-activity fields. The static inject methods let the injectors of the
 * subclasses fill the same fields.
 */
public final class HcomBaseActivity_MembersInjector implements MembersInjector<HcomBaseActivity> {
  /**
   * One provider per injected field, fixed at construction; each injection asks the provider
   * again, so the provider's scope decides whether activities share a value.
   */
  private final Provider<ActivityLifecycleDelegate> lifecycleControllerProvider;
  private final Provider<ExperimentTracker> omnitureReporterProvider;
  private final Provider<LowBandwidthManager> lowBandwidthModeProvider;
  private final Provider<RatingPromptController> rateThisAppHelperProvider;

  public HcomBaseActivity_MembersInjector(Provider<ActivityLifecycleDelegate> lifecycleControllerProvider, Provider<ExperimentTracker> omnitureReporterProvider, Provider<LowBandwidthManager> lowBandwidthModeProvider, Provider<RatingPromptController> rateThisAppHelperProvider) {
    // These asserts run only when assertions are enabled; without them a null provider shows up
    // later as a NullPointerException inside injectMembers.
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
   * Static factory that only calls the constructor with the same four providers.
   */
  public static MembersInjector<HcomBaseActivity> create(Provider<ActivityLifecycleDelegate> lifecycleControllerProvider, Provider<ExperimentTracker> omnitureReporterProvider, Provider<LowBandwidthManager> lowBandwidthModeProvider, Provider<RatingPromptController> rateThisAppHelperProvider) {
    return new HcomBaseActivity_MembersInjector(lifecycleControllerProvider, omnitureReporterProvider, lowBandwidthModeProvider, rateThisAppHelperProvider);
  }

  @Override
  public void injectMembers(HcomBaseActivity instance) {
    // A null activity fails here with a clear message, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // HcomBaseActivity.onCreate calls initialize on this delegate right after injection, so it
    // must be set before onCreate goes on.
    instance.lifecycleController = lifecycleControllerProvider.get();
    instance.omnitureReporter = omnitureReporterProvider.get();
    instance.lowBandwidthModeProvider = lowBandwidthModeProvider.get();
    instance.rateThisAppHelper = rateThisAppHelperProvider.get();
  }

  /**
   * Each static method calls get on its provider once and sets one field; calling it again
   * replaces the earlier value.
   */
  public static void injectLifecycleController(HcomBaseActivity instance, Provider<ActivityLifecycleDelegate> lifecycleControllerProvider) {
    instance.lifecycleController = lifecycleControllerProvider.get();
  }

  public static void injectOmnitureReporter(HcomBaseActivity instance, Provider<ExperimentTracker> omnitureReporterProvider) {
    instance.omnitureReporter = omnitureReporterProvider.get();
  }

  public static void injectLowBandwidthModeProvider(HcomBaseActivity instance, Provider<LowBandwidthManager> lowBandwidthModeProvider) {
    instance.lowBandwidthModeProvider = lowBandwidthModeProvider.get();
  }

  public static void injectRateThisAppHelper(HcomBaseActivity instance, Provider<RatingPromptController> rateThisAppHelperProvider) {
    instance.rateThisAppHelper = rateThisAppHelperProvider.get();
  }
}
