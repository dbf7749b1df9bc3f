/*
 * Dagger members injector that fills SettingsActivity's injected fields from five providers.
 * injectMembers rejects null and first hands four providers to the base-class injector, which sets
 * the HcomBaseActivity fields. It then pulls values for the three fields declared on
 * SettingsActivity itself. The tracker and low-bandwidth providers are used twice, once for the
 * base class and once for the subclass field.
 */
package com.norbevia.android.modules.settings.common.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.SettingsTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;

public final class SettingsActivity_MembersInjector
    implements MembersInjector<SettingsActivity> {

  private final Provider<ActivityLifecycleDelegate> drawerPresenterFactory;

  private final Provider<ExperimentTracker> trackerProvider;

  private final Provider<LowBandwidthManager> localeSettingsProvider;

  private final Provider<RatingPromptController> networkProvider;

  private final Provider<SettingsTracker> sessionManagerProvider;

  public SettingsActivity_MembersInjector(
      Provider<ActivityLifecycleDelegate> drawerPresenterFactory,
      Provider<ExperimentTracker> trackerProvider,
      Provider<LowBandwidthManager> localeSettingsProvider,
      Provider<RatingPromptController> networkProvider,
      Provider<SettingsTracker> sessionManagerProvider) {
    // These asserts only run when the JVM enables assertions; otherwise a null provider is stored
    // and fails later, at get().
    assert drawerPresenterFactory != null;
    this.drawerPresenterFactory = drawerPresenterFactory;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert localeSettingsProvider != null;
    this.localeSettingsProvider = localeSettingsProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor, for use by the generated
   * component.
   */
  public static MembersInjector<SettingsActivity> create(
      Provider<ActivityLifecycleDelegate> drawerPresenterFactory,
      Provider<ExperimentTracker> trackerProvider,
      Provider<LowBandwidthManager> localeSettingsProvider,
      Provider<RatingPromptController> networkProvider,
      Provider<SettingsTracker> sessionManagerProvider) {
    return new SettingsActivity_MembersInjector(
        drawerPresenterFactory, trackerProvider, localeSettingsProvider, networkProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Fails fast with an explicit message rather than at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the subclass fields, matching field order from
    // superclass to subclass.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, drawerPresenterFactory);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, trackerProvider);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, localeSettingsProvider);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, networkProvider);
    // Each get() asks the provider again; whether the result matches the instance handed to the
    // base class depends on the provider's scope.
    instance.sessionManager = sessionManagerProvider.get();
    instance.tracker = trackerProvider.get();
    instance.localeSettings = localeSettingsProvider.get();
  }
}
