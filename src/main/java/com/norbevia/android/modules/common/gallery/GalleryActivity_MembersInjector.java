/*
 * Dagger members injector for the phone gallery activity. It holds five providers and, on
 * injectMembers, first hands four of them to the base activity's static injection helpers, then
 * sets the two package-private gallery fields directly. The low-bandwidth provider serves twice:
 * once for the base class and once as the gallery's imageLoader. create is a plain factory over
 * the constructor.
 */
package com.norbevia.android.modules.common.gallery;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryActivity_MembersInjector implements
        MembersInjector<GalleryActivity> {
  private final Provider<ActivityLifecycleDelegate> presenterBase;

  private final Provider<ExperimentTracker> tracker;

  private final Provider<LowBandwidthManager> settings;

  private final Provider<RatingPromptController> analyticsHelper;

  private final Provider<HotelDetailsTracker> galleryTrackerProvider;

  public GalleryActivity_MembersInjector(Provider<ActivityLifecycleDelegate> presenterBase,
      Provider<ExperimentTracker> tracker, Provider<LowBandwidthManager> settings,
      Provider<RatingPromptController> analyticsHelper, Provider<HotelDetailsTracker> galleryTrackerProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null provider is
    // stored as is.
    assert presenterBase != null;
    this.presenterBase = presenterBase;
    assert tracker != null;
    this.tracker = tracker;
    assert settings != null;
    this.settings = settings;
    assert analyticsHelper != null;
    this.analyticsHelper = analyticsHelper;
      assert galleryTrackerProvider != null;
      this.galleryTrackerProvider = galleryTrackerProvider;
  }

  public static MembersInjector<GalleryActivity> create(
      Provider<ActivityLifecycleDelegate> presenterBase, Provider<ExperimentTracker> tracker,
      Provider<LowBandwidthManager> settings, Provider<RatingPromptController> analyticsHelper, Provider<HotelDetailsTracker> galleryTrackerProvider) {  
    return new GalleryActivity_MembersInjector(presenterBase, tracker, settings, analyticsHelper, galleryTrackerProvider);
  }

  @Override
  public void injectMembers(GalleryActivity instance) {
    // Null is rejected before any provider is touched, so a failed call leaves nothing
    // half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected first, then the gallery's own fields.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, presenterBase);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, tracker);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, settings);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, analyticsHelper);
    // A second get() on the same provider; whether imageLoader is the very instance given to the
    // base class depends on that provider's scoping.
    instance.imageLoader = settings.get();
    // galleryTracker feeds the page-selected tracking registered in GalleryBaseActivity.
    instance.galleryTracker = galleryTrackerProvider.get();
  }
}
