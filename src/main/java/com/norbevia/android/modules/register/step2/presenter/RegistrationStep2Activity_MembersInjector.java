/*
 * Fills the fields of a RegistrationStep2Activity from five javax.inject Providers under Dagger's
 * MembersInjector contract. injectMembers first passes four providers to
 * HcomBaseActivity_MembersInjector for the base class members, then sets the activity's own
 * activityPresenter field. The providers are captured once at construction and queried on every
 * injection.
 */
package com.norbevia.android.modules.register.step2.presenter;

import dagger.MembersInjector;

import com.norbevia.android.analytics.CreateAccountTracker;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;

import javax.inject.Provider;

public final class RegistrationStep2Activity_MembersInjector implements MembersInjector<RegistrationStep2Activity> {
  /**
   * injectMembers fixes the pairing: basePresenterProvider goes to injectLifecycleController,
   * eventBusProvider to injectOmnitureReporter, preferencesProvider to
   * injectLowBandwidthModeProvider and stringsProvider to injectRateThisAppHelper.
   */
  private final Provider<ActivityLifecycleDelegate> basePresenterProvider;
  private final Provider<ExperimentTracker> eventBusProvider;
  private final Provider<LowBandwidthManager> preferencesProvider;
  private final Provider<RatingPromptController> stringsProvider;
  private final Provider<CreateAccountTracker> activityPresenterProvider;

  public RegistrationStep2Activity_MembersInjector(Provider<ActivityLifecycleDelegate> basePresenterProvider, Provider<ExperimentTracker> eventBusProvider, Provider<LowBandwidthManager> preferencesProvider, Provider<RatingPromptController> stringsProvider, Provider<CreateAccountTracker> activityPresenterProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and only fails later, at injection.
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

  /**
   * Static factory taking the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<RegistrationStep2Activity> create(Provider<ActivityLifecycleDelegate> basePresenterProvider, Provider<ExperimentTracker> eventBusProvider, Provider<LowBandwidthManager> preferencesProvider, Provider<RatingPromptController> stringsProvider, Provider<CreateAccountTracker> activityPresenterProvider) {  
      return new RegistrationStep2Activity_MembersInjector(basePresenterProvider, eventBusProvider, preferencesProvider, stringsProvider, activityPresenterProvider);
  }

  @Override
  public void injectMembers(RegistrationStep2Activity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are injected before the subclass field, following superclass-first order.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, basePresenterProvider);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, eventBusProvider);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, preferencesProvider);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, stringsProvider);
    // get() is called on each injection, so whether two activities share one tracker depends on
    // how the provider is bound.
    instance.activityPresenter = activityPresenterProvider.get();
  }
}
