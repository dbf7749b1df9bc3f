/*
 * Dagger members injector for NotificationListActivity that holds five Providers: four for
 * HcomBaseActivity's members and one for the notification tracker. injectMembers rejects a null
 * activity and hands the first four providers to HcomBaseActivity_MembersInjector's static
 * methods. It then assigns notificationTrackerProvider.get() to the activity's package-private
 * field. create and the constructor take the same providers in the same order.
 */
package com.norbevia.android.modules.notification.inbox.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.NotificationTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;

/**
 * Fills NotificationListActivity's injected members: the base-class members first, then the
 * activity's notification tracker.
 */
public final class NotificationListActivity_MembersInjector
    implements MembersInjector<NotificationListActivity> {

  private final Provider<ActivityLifecycleDelegate> lifecycleControllerProvider;

  /**
   * omnitureReporterProvider supplies an ExperimentTracker, which injectOmnitureReporter receives.
   */
  private final Provider<ExperimentTracker> omnitureReporterProvider;

  private final Provider<LowBandwidthManager> lowBandwidthModeProvider;

  /**
   * rateThisAppHelperProvider supplies a RatingPromptController, which injectRateThisAppHelper
   * receives.
   */
  private final Provider<RatingPromptController> rateThisAppHelperProvider;

  private final Provider<NotificationTracker> notificationTrackerProvider;

  public NotificationListActivity_MembersInjector(
      Provider<ActivityLifecycleDelegate> lifecycleControllerProvider,
      Provider<ExperimentTracker> omnitureReporterProvider,
      Provider<LowBandwidthManager> lowBandwidthModeProvider,
      Provider<RatingPromptController> rateThisAppHelperProvider,
      Provider<NotificationTracker> notificationTrackerProvider) {
    this.lifecycleControllerProvider = lifecycleControllerProvider;
    this.omnitureReporterProvider = omnitureReporterProvider;
    this.lowBandwidthModeProvider = lowBandwidthModeProvider;
    this.rateThisAppHelperProvider = rateThisAppHelperProvider;
    this.notificationTrackerProvider = notificationTrackerProvider;
  }

  /**
   * Only calls the constructor. Each parameter is a Provider of a different type, so swapping two
   * arguments fails to compile.
   */
  public static MembersInjector<NotificationListActivity> create(
      Provider<ActivityLifecycleDelegate> lifecycleControllerProvider,
      Provider<ExperimentTracker> omnitureReporterProvider,
      Provider<LowBandwidthManager> lowBandwidthModeProvider,
      Provider<RatingPromptController> rateThisAppHelperProvider,
      Provider<NotificationTracker> notificationTrackerProvider) {
    return new NotificationListActivity_MembersInjector(lifecycleControllerProvider, omnitureReporterProvider,
        lowBandwidthModeProvider, rateThisAppHelperProvider, notificationTrackerProvider);
  }

  @Override
  public void injectMembers(NotificationListActivity instance) {
    // A null instance fails at once with NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These static helpers receive the provider itself, not a value taken from it.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, lifecycleControllerProvider);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, omnitureReporterProvider);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, lowBandwidthModeProvider);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, rateThisAppHelperProvider);
    // get() is called on every injection, so whether activities share one tracker depends on that
    // provider's scope.
    instance.notificationTracker = notificationTrackerProvider.get();
  }
}
