package com.norbevia.android.modules.trips.list;

import dagger.MembersInjector;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import javax.inject.Provider;

/**
 * Fills the HcomBaseActivity members first, then this activity's preferences and
 * reservationPresenter fields.
 */
public final class TripsListActivityInjector implements MembersInjector<TripsListActivity> {
  private final Provider<ActivityLifecycleDelegate> basePresenterProvider;
  private final Provider<ExperimentTracker> reservationProvider;
  private final Provider<LowBandwidthManager> preferencesProvider;
  private final Provider<RatingPromptController> commonProvider;
  private final Provider<MapPresenter> presenterProvider;

  public TripsListActivityInjector(Provider<ActivityLifecycleDelegate> basePresenterProvider, Provider<ExperimentTracker> reservationProvider, Provider<LowBandwidthManager> preferencesProvider, Provider<RatingPromptController> commonProvider, Provider<MapPresenter> presenterProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails only
    // when injectMembers calls it.
    assert basePresenterProvider != null;
    this.basePresenterProvider = basePresenterProvider;
    assert reservationProvider != null;
    this.reservationProvider = reservationProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert commonProvider != null;
    this.commonProvider = commonProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TripsListActivity> create(Provider<ActivityLifecycleDelegate> basePresenterProvider, Provider<ExperimentTracker> reservationProvider, Provider<LowBandwidthManager> preferencesProvider, Provider<RatingPromptController> commonProvider, Provider<MapPresenter> presenterProvider) {
      return new TripsListActivityInjector(basePresenterProvider, reservationProvider, preferencesProvider, commonProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TripsListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity members first, then this activity's own fields.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, basePresenterProvider);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, reservationProvider);
    // The same provider serves the base member and the preferences field below. Each use calls
    // get() separately, so both get one shared instance only if the provider is scoped.
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, preferencesProvider);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, commonProvider);
    instance.preferences = preferencesProvider.get();
    // reservationPresenter receives the MapPresenter value; onResume uses it for tracking, so
    // injection must happen before the first resume.
    instance.reservationPresenter = presenterProvider.get();
  }

}
