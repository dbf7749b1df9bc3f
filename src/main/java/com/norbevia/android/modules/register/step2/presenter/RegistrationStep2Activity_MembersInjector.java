package com.norbevia.android.modules.register.step2.presenter;

import c.b_2;

import com.norbevia.android.analytics.CreateAccountTracker;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;

import d.a.a_2;

/**
 * This sets the base activity members first and then the subclass's activityPresenter.
 */
public final class RegistrationStep2Activity_MembersInjector implements b_2<RegistrationStep2Activity> {
  private final a_2<ActivityLifecycleDelegate> basePresenterProvider;
  private final a_2<ExperimentTracker> eventBusProvider;
  private final a_2<LowBandwidthManager> preferencesProvider;
  private final a_2<RatingPromptController> stringsProvider;
  private final a_2<CreateAccountTracker> activityPresenterProvider;

  /**
   * These asserts run only when the JVM has assertions enabled. Otherwise null arguments are
   * stored without any check.
   */
  public RegistrationStep2Activity_MembersInjector(a_2<ActivityLifecycleDelegate> basePresenterProvider, a_2<ExperimentTracker> eventBusProvider, a_2<LowBandwidthManager> preferencesProvider, a_2<RatingPromptController> stringsProvider, a_2<CreateAccountTracker> activityPresenterProvider) {  
    assert basePresenterProvider != null;
    this.basePresenterProvider = basePresenterProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert stringsProvider != null;
    this.stringsProvider = stringsProvider;
    assert activityPresenterProvider != null;
    this.activityPresenterProvider = activityPresenterProvider;
  }

  public static b_2<RegistrationStep2Activity> create(a_2<ActivityLifecycleDelegate> basePresenterProvider, a_2<ExperimentTracker> eventBusProvider, a_2<LowBandwidthManager> preferencesProvider, a_2<RatingPromptController> stringsProvider, a_2<CreateAccountTracker> activityPresenterProvider) {  
      return new RegistrationStep2Activity_MembersInjector(basePresenterProvider, eventBusProvider, preferencesProvider, stringsProvider, activityPresenterProvider);
  }

  @Override
  public void a(RegistrationStep2Activity instance) {
    // A null instance is rejected before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are assigned through HcomBaseActivity_MembersInjector, which keeps the
    // parent's injection logic in one place.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, basePresenterProvider);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, eventBusProvider);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, preferencesProvider);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, stringsProvider);
    // This is a direct field write, so activityPresenter must stay non-private and in this
    // package.
    instance.activityPresenter = activityPresenterProvider.b();
  }
}
