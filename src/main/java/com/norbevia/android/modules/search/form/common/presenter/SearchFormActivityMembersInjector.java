/*
 * Fills SearchFormActivity's injected fields for Dagger. The constructor, or create, stores five
 * providers. injectMembers hands four of them to HcomBaseActivity_MembersInjector for the
 * base-class fields and sets voiceInput from the fifth. The providers are read on each
 * injectMembers call rather than at construction, so one injector can serve many activity
 * instances.
 */
package com.norbevia.android.modules.search.form.common.presenter;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.SearchFormTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class SearchFormActivityMembersInjector implements MembersInjector<SearchFormActivity> {
  /**
   * Each provider supplies one dependency; whether get returns a shared object or a new one
   * depends on how the provider is bound.
   */
  private final Provider<ActivityLifecycleDelegate> lifecycleDelegateProvider;
  private final Provider<ExperimentTracker> experimentTrackerProvider;
  private final Provider<LowBandwidthManager> lowBandwidthManagerProvider;
  private final Provider<RatingPromptController> ratingPromptControllerProvider;
  private final Provider<SearchFormTracker> searchFormTrackerProvider;

  public SearchFormActivityMembersInjector(Provider<ActivityLifecycleDelegate> lifecycleDelegateProvider, Provider<ExperimentTracker> experimentTrackerProvider, Provider<LowBandwidthManager> lowBandwidthManagerProvider, Provider<RatingPromptController> ratingPromptControllerProvider, Provider<SearchFormTracker> searchFormTrackerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise null providers are
    // accepted here.
    assert lifecycleDelegateProvider != null;
    this.lifecycleDelegateProvider = lifecycleDelegateProvider;
    assert experimentTrackerProvider != null;
    this.experimentTrackerProvider = experimentTrackerProvider;
    assert lowBandwidthManagerProvider != null;
    this.lowBandwidthManagerProvider = lowBandwidthManagerProvider;
    assert ratingPromptControllerProvider != null;
    this.ratingPromptControllerProvider = ratingPromptControllerProvider;
    assert searchFormTrackerProvider != null;
    this.searchFormTrackerProvider = searchFormTrackerProvider;
  }

  /**
   * Static factory that returns a new injector holding the same five providers, with the same
   * checks as the constructor.
   */
  public static MembersInjector<SearchFormActivity> create(Provider<ActivityLifecycleDelegate> lifecycleDelegateProvider, Provider<ExperimentTracker> experimentTrackerProvider, Provider<LowBandwidthManager> lowBandwidthManagerProvider, Provider<RatingPromptController> ratingPromptControllerProvider, Provider<SearchFormTracker> searchFormTrackerProvider) {
    return new SearchFormActivityMembersInjector(lifecycleDelegateProvider, experimentTrackerProvider, lowBandwidthManagerProvider, ratingPromptControllerProvider, searchFormTrackerProvider);
  }

  @Override
  public void injectMembers(SearchFormActivity instance) {
    // A null activity fails at once with a clear message, before any base-class injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, then the field declared on SearchFormActivity.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, lifecycleDelegateProvider);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, experimentTrackerProvider);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, lowBandwidthManagerProvider);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, ratingPromptControllerProvider);
    // get is called on every injection, so each activity receives whatever the provider yields at
    // that moment.
    instance.voiceInput = searchFormTrackerProvider.get();
  }
}
