/*
 * Fills a DummyMapActivity's injected fields from six providers. The constructor keeps each
 * provider, and create is a static shortcut to it. injectMembers first passes the four
 * base-activity providers to HcomBaseActivity_MembersInjector, then writes markerManager and
 * mapView straight into the activity's package-private fields. The provider field names do not
 * match the types they supply; each field name stays tied to its constructor parameter and its one
 * use in injectMembers.
 */
package com.norbevia.android.modules.common.map.dummy;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.map.listeners.MapView;
import com.norbevia.android.modules.common.map.marker.MarkerManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DummyMapActivityInjector implements MembersInjector<DummyMapActivity> {
  private final Provider<ActivityLifecycleDelegate> presenterProvider;
  private final Provider<ExperimentTracker> analyticsProvider;
  private final Provider<LowBandwidthManager> sessionProvider;
  private final Provider<RatingPromptController> networkProvider;
  private final Provider<MarkerManager> mapControllerProvider;
  private final Provider<MapView> mapViewProvider;

  /**
   * Each assert checks a provider for null only when assertions are enabled; otherwise a null
   * provider is stored and fails later, at injection.
   */
  public DummyMapActivityInjector(Provider<ActivityLifecycleDelegate> presenterProvider, Provider<ExperimentTracker> analyticsProvider, Provider<LowBandwidthManager> sessionProvider, Provider<RatingPromptController> networkProvider, Provider<MarkerManager> mapControllerProvider, Provider<MapView> mapViewProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert mapControllerProvider != null;
    this.mapControllerProvider = mapControllerProvider;
    assert mapViewProvider != null;
    this.mapViewProvider = mapViewProvider;
  }

  public static MembersInjector<DummyMapActivity> create(Provider<ActivityLifecycleDelegate> presenterProvider, Provider<ExperimentTracker> analyticsProvider, Provider<LowBandwidthManager> sessionProvider, Provider<RatingPromptController> networkProvider, Provider<MarkerManager> mapControllerProvider, Provider<MapView> mapViewProvider) {  
      return new DummyMapActivityInjector(presenterProvider, analyticsProvider, sessionProvider, networkProvider, mapControllerProvider, mapViewProvider);
  }

  /**
   * Fails fast on a null activity with a NullPointerException before any provider is touched.
   */
  @Override
  public void injectMembers(DummyMapActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members go first, in the same order as the constructor parameters; the activity's
    // own two fields follow.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, presenterProvider);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, analyticsProvider);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, sessionProvider);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, networkProvider);
    // Calls get() on each injection, so how many instances are shared depends on the provider's
    // scope.
    instance.markerManager = mapControllerProvider.get();
    instance.mapView = mapViewProvider.get();
  }

}
