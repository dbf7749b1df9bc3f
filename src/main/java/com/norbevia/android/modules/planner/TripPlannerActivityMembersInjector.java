/*
 * Fills the injected members of TripPlannerActivity: four base-class members through
 * HcomBaseActivity_MembersInjector helpers, and the activity's own tracker field. The five
 * providers are supplied once at construction and reused by every injectMembers call.
 */
package com.norbevia.android.modules.planner;

import dagger.MembersInjector;

import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;

import javax.inject.Provider;

public final class TripPlannerActivityMembersInjector implements MembersInjector<TripPlannerActivity> {
  /**
   * Provider names stand as they are; what each one supplies follows from its type and from the
   * helper it is passed to in injectMembers.
   */
  private final Provider<ActivityLifecycleDelegate> presenterProvider;
  private final Provider<ExperimentTracker> trackerProvider;
  private final Provider<LowBandwidthManager> sessionProvider;
  private final Provider<RatingPromptController> localeProvider;
  private final Provider<AnalyticsHelper> tripPlannerTrackerProvider;

  public TripPlannerActivityMembersInjector(
      Provider<ActivityLifecycleDelegate> presenterProvider,
      Provider<ExperimentTracker> trackerProvider,
      Provider<LowBandwidthManager> sessionProvider,
      Provider<RatingPromptController> localeProvider,
      Provider<AnalyticsHelper> tripPlannerTrackerProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // without any check.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert localeProvider != null;
    this.localeProvider = localeProvider;
    assert tripPlannerTrackerProvider != null;
    this.tripPlannerTrackerProvider = tripPlannerTrackerProvider;
  }

  /**
   * A static factory that only forwards its arguments to the constructor.
   */
  public static MembersInjector<TripPlannerActivity> create(
      Provider<ActivityLifecycleDelegate> presenterProvider,
      Provider<ExperimentTracker> trackerProvider,
      Provider<LowBandwidthManager> sessionProvider,
      Provider<RatingPromptController> localeProvider,
      Provider<AnalyticsHelper> tripPlannerTrackerProvider) {
    return new TripPlannerActivityMembersInjector(
        presenterProvider,
        trackerProvider,
        sessionProvider,
        localeProvider,
        tripPlannerTrackerProvider);
  }

  @Override
  public void injectMembers(TripPlannerActivity instance) {
    // The explicit check gives a clear message instead of a failure inside a helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class helpers receive the providers themselves, while the activity's own field
    // below takes a value from get() at injection time.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, presenterProvider);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, trackerProvider);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, sessionProvider);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, localeProvider);
    // Runs last, after all the base-class members are set.
    instance.tracker = tripPlannerTrackerProvider.get();
  }
}
