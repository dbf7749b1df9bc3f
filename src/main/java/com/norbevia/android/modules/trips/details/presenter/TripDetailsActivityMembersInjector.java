/*
 * Fills TripDetailsActivity's dependencies from six providers. The constructor stores them, and
 * create is a static factory for the same thing. injectMembers sets four base-class members
 * through HcomBaseActivity_MembersInjector, then the activity's pageTracker and appConfigurator
 * fields. Each field gets one get() call per injection, so the scope behind each provider decides
 * whether instances are shared.
 */
package com.norbevia.android.modules.trips.details.presenter;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TripDetailsActivityMembersInjector implements MembersInjector<TripDetailsActivity> {
  private final Provider<ActivityLifecycleDelegate> lifecycleDelegateProvider;
  private final Provider<ExperimentTracker> experimentTrackerProvider;
  private final Provider<LowBandwidthManager> lowBandwidthManagerProvider;
  private final Provider<RatingPromptController> ratingPromptControllerProvider;
  private final Provider<MapPresenter> mapPresenterProvider;
  private final Provider<GallerySwipeState> gallerySwipeStateProvider;

  public TripDetailsActivityMembersInjector(
      Provider<ActivityLifecycleDelegate> lifecycleDelegateProvider,
      Provider<ExperimentTracker> experimentTrackerProvider,
      Provider<LowBandwidthManager> lowBandwidthManagerProvider,
      Provider<RatingPromptController> ratingPromptControllerProvider,
      Provider<MapPresenter> mapPresenterProvider,
      Provider<GallerySwipeState> gallerySwipeStateProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, at get().
    assert lifecycleDelegateProvider != null;
    this.lifecycleDelegateProvider = lifecycleDelegateProvider;
    assert experimentTrackerProvider != null;
    this.experimentTrackerProvider = experimentTrackerProvider;
    assert lowBandwidthManagerProvider != null;
    this.lowBandwidthManagerProvider = lowBandwidthManagerProvider;
    assert ratingPromptControllerProvider != null;
    this.ratingPromptControllerProvider = ratingPromptControllerProvider;
    assert mapPresenterProvider != null;
    this.mapPresenterProvider = mapPresenterProvider;
    assert gallerySwipeStateProvider != null;
    this.gallerySwipeStateProvider = gallerySwipeStateProvider;
  }

  /**
   * Returns a new injector on each call, built exactly as the constructor does.
   */
  public static MembersInjector<TripDetailsActivity> create(
      Provider<ActivityLifecycleDelegate> lifecycleDelegateProvider,
      Provider<ExperimentTracker> experimentTrackerProvider,
      Provider<LowBandwidthManager> lowBandwidthManagerProvider,
      Provider<RatingPromptController> ratingPromptControllerProvider,
      Provider<MapPresenter> mapPresenterProvider,
      Provider<GallerySwipeState> gallerySwipeStateProvider) {
    return new TripDetailsActivityMembersInjector(
        lifecycleDelegateProvider,
        experimentTrackerProvider,
        lowBandwidthManagerProvider,
        ratingPromptControllerProvider,
        mapPresenterProvider,
        gallerySwipeStateProvider);
  }

  @Override
  public void injectMembers(TripDetailsActivity instance) {
    // Unlike the asserts, this check always runs and fails fast on a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members come first, then the activity's own fields. The activity's onCreate reads
    // appConfigurator, so injection must finish before that runs.
    HcomBaseActivity_MembersInjector.injectLifecycleController(
        instance, lifecycleDelegateProvider);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(
        instance, experimentTrackerProvider);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(
        instance, lowBandwidthManagerProvider);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(
        instance, ratingPromptControllerProvider);
    // Direct assignment works because both fields are package-visible and this injector shares the
    // activity's package.
    instance.pageTracker = mapPresenterProvider.get();
    instance.appConfigurator = gallerySwipeStateProvider.get();
  }
}
