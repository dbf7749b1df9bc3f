/*
 * Injects a HybridBookingActivity with only the four members it inherits from the base activity,
 * each delegated to a static helper of HcomBaseActivity_MembersInjector together with its
 * provider. Unlike the all-rooms injector, it adds no field of its own, so injectMembers does
 * nothing beyond the base helpers.
 */
package com.norbevia.android.modules.hotel.details.room;

import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.analytics.ExperimentTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HybridBookingActivityMembersInjector implements MembersInjector<HybridBookingActivity> {
  private final Provider<ActivityLifecycleDelegate> basePresenterProvider;
  private final Provider<ExperimentTracker> activityNavigatorProvider;
  private final Provider<LowBandwidthManager> lowBandwidthModeProvider;
  private final Provider<RatingPromptController> rateThisAppHelperProvider;

  public HybridBookingActivityMembersInjector(
      Provider<ActivityLifecycleDelegate> basePresenterProvider,
      Provider<ExperimentTracker> activityNavigatorProvider,
      Provider<LowBandwidthManager> lowBandwidthModeProvider,
      Provider<RatingPromptController> rateThisAppHelperProvider) {  
    // These asserts guard against null providers only when the runtime has assertions enabled;
    // with them off, the constructor accepts nulls silently.
    assert basePresenterProvider != null;
    this.basePresenterProvider = basePresenterProvider;
    assert activityNavigatorProvider != null;
    this.activityNavigatorProvider = activityNavigatorProvider;
    assert lowBandwidthModeProvider != null;
    this.lowBandwidthModeProvider = lowBandwidthModeProvider;
    assert rateThisAppHelperProvider != null;
    this.rateThisAppHelperProvider = rateThisAppHelperProvider;
  }

  /**
   * Static factory that returns the injector typed as the MembersInjector interface, so callers do
   * not depend on this concrete class.
   */
  public static MembersInjector<HybridBookingActivity> create(
      Provider<ActivityLifecycleDelegate> basePresenterProvider,
      Provider<ExperimentTracker> activityNavigatorProvider,
      Provider<LowBandwidthManager> lowBandwidthModeProvider,
      Provider<RatingPromptController> rateThisAppHelperProvider) {
    return new HybridBookingActivityMembersInjector(basePresenterProvider, activityNavigatorProvider, lowBandwidthModeProvider, rateThisAppHelperProvider);
  }

  @Override
  public void injectMembers(HybridBookingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helpers run in a fixed order: lifecycle controller, reporter, low bandwidth provider,
    // then rate helper. Each receives the provider, so the injected object is obtained inside the
    // helper.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, basePresenterProvider);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, activityNavigatorProvider);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, lowBandwidthModeProvider);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, rateThisAppHelperProvider);
  }
}
