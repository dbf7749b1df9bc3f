/*
 * Dagger members injector for the tablet gallery activity, built the same way as the phone one. It
 * keeps five providers, passes four to the base activity's static helpers for the lifecycle,
 * experiment, low-bandwidth and rating fields, then fills imageLoader and galleryTracker itself.
 * The low-bandwidth provider is queried once through the base helper and once for imageLoader.
 * create only wraps the constructor.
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

public final class TabletGalleryActivity_MembersInjector implements
        MembersInjector<TabletGalleryActivity> {
  private final Provider<ActivityLifecycleDelegate> presenterBase;

  private final Provider<ExperimentTracker> tracker;

  private final Provider<LowBandwidthManager> settings;

  private final Provider<RatingPromptController> analyticsHelper;

  private final Provider<HotelDetailsTracker> galleryTrackerProvider;

  public TabletGalleryActivity_MembersInjector(Provider<ActivityLifecycleDelegate> presenterBase,
                                               Provider<ExperimentTracker> tracker, Provider<LowBandwidthManager> settings,
                                               Provider<RatingPromptController> analyticsHelper, Provider<HotelDetailsTracker> galleryTrackerProvider) {
    // The null checks here run only with Java assertions enabled; without them, null providers are
    // accepted.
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

  public static MembersInjector<TabletGalleryActivity> create(
          Provider<ActivityLifecycleDelegate> presenterBase, Provider<ExperimentTracker> tracker,
          Provider<LowBandwidthManager> settings, Provider<RatingPromptController> analyticsHelper, Provider<HotelDetailsTracker> galleryTrackerProvider) {
    return new TabletGalleryActivity_MembersInjector(presenterBase, tracker, settings, analyticsHelper, galleryTrackerProvider);
  }

  @Override
  public void injectMembers(TabletGalleryActivity instance) {
    // An explicit NullPointerException is thrown before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited base-activity fields come first, in a fixed sequence, before the gallery's
    // own.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, presenterBase);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, tracker);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, settings);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, analyticsHelper);
    // The same provider as the low-bandwidth mode field; a second get() may or may not return the
    // same object, depending on how that provider is scoped.
    instance.imageLoader = settings.get();
    // This tracker is what GalleryBaseActivity calls for each page selected in the main pager.
    instance.galleryTracker = galleryTrackerProvider.get();
  }
}
