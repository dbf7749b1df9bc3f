/*
 * Builds the graph for DummyMapActivity on top of a parent AppComponent2. Five providers forward
 * to the parent's getters: lifecycle delegate, ExperimentTracker, LowBandwidthManager,
 * RatingPromptController and the activity. DummyMapModule and MapModule supply a cached map chain
 * in which MapProviderSelector feeds MapController, MapController feeds MarkerManager, and
 * MarkerManager together with JsonAdapter feeds MapView. inject() then fills the activity from
 * four parent-backed providers plus the MarkerManager and the MapView.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.di.providers.DummyMapModule;
import com.norbevia.android.di.providers.MarkerManagerFactory;
import com.norbevia.android.di.providers.JsonAdapterFactory;
import com.norbevia.android.di.providers.MapViewFactory;
import com.norbevia.android.di.map.MapControllerFactory;
import com.norbevia.android.di.map.MapModule;
import com.norbevia.android.di.map.MapProviderSelectorFactory;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.map.dummy.DummyMapActivity;
import com.norbevia.android.modules.common.map.dummy.DummyMapActivityInjector;
import com.norbevia.android.modules.common.map.listeners.MapView;
import com.norbevia.android.modules.common.map.marker.MarkerManager;
import com.norbevia.android.modules.common.map.controller.MapController;
import com.norbevia.android.modules.common.map.controller.MapProviderSelector;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.analytics.ExperimentTracker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The field type tells what each provider yields: mapAdapterProvider yields a MarkerManager,
 * localeProvider a JsonAdapter and mapPresenterProvider a MapView.
 */
public final class DummyMapComponent implements DummyMapComponent2{
  private Provider<ActivityLifecycleDelegate> basePresenterImplProvider;

  private Provider<ExperimentTracker> preferenceStoreProvider;

  private Provider<LowBandwidthManager> formatterProvider;

  private Provider<RatingPromptController> sessionManagerProvider;

  private Provider<HcomBaseActivity> activityProvider;

  private Provider<MapProviderSelector> mapTypeProvider;

  private Provider<MapController> mapProviderProvider;

  private Provider<MarkerManager> mapAdapterProvider;

  private Provider<JsonAdapter> localeProvider;

  private Provider<MapView> mapPresenterProvider;

  private MembersInjector<DummyMapActivity> dummyMapActivityMembersInjector;

  private DummyMapComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // These five Factory blocks cache nothing: each get() calls the parent's getter again.
    // Instances are therefore shared only as far as the parent caches them, and in
    // ActivityComponent the activity comes from an uncached provider.
    this.basePresenterImplProvider =
        new Factory<ActivityLifecycleDelegate>() {
          private final AppComponent2 activityComponent = builder.activityComponent;

          @Override
          public ActivityLifecycleDelegate get() {
            return Preconditions.checkNotNull(
                activityComponent.getBasePresenter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.preferenceStoreProvider =
        new Factory<ExperimentTracker>() {
          private final AppComponent2 activityComponent = builder.activityComponent;

          @Override
          public ExperimentTracker get() {
            return Preconditions.checkNotNull(
                activityComponent.getPreferenceStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.formatterProvider =
        new Factory<LowBandwidthManager>() {
          private final AppComponent2 activityComponent = builder.activityComponent;

          @Override
          public LowBandwidthManager get() {
            return Preconditions.checkNotNull(
                activityComponent.getFormatter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.sessionManagerProvider =
        new Factory<RatingPromptController>() {
          private final AppComponent2 activityComponent = builder.activityComponent;

          @Override
          public RatingPromptController get() {
            return Preconditions.checkNotNull(
                activityComponent.getSessionManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.activityProvider =
        new Factory<HcomBaseActivity>() {
          private final AppComponent2 activityComponent = builder.activityComponent;

          @Override
          public HcomBaseActivity get() {
            return Preconditions.checkNotNull(
                activityComponent.getActivity(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Created first because MapController needs it; cached, so the selector is built once per
    // component.
    this.mapTypeProvider = DoubleCheck.provider(MapProviderSelectorFactory.create(builder.mapModule));
    // Cached MapController built from MapModule, the parent's activity and the selector above.
    this.mapProviderProvider = DoubleCheck.provider(MapControllerFactory.create(builder
            .mapModule, activityProvider, mapTypeProvider));
    // Because this provider is cached, the MarkerManager given to MapView below and the one
    // injected into the activity are a single instance.
    this.mapAdapterProvider = DoubleCheck.provider(MarkerManagerFactory.create(builder
            .moduleComponent, mapProviderProvider));
    // Depends on DummyMapModule alone; it is cached and passed to MapViewFactory.
    this.localeProvider = DoubleCheck.provider(JsonAdapterFactory.create(builder.moduleComponent));
    this.mapPresenterProvider = DoubleCheck.provider(MapViewFactory.create(builder
            .moduleComponent, mapAdapterProvider, localeProvider));
    // Takes six providers, and the map providers among them must already be assigned, which is why
    // this assignment comes last.
    this.dummyMapActivityMembersInjector =
        DummyMapActivityInjector.create(basePresenterImplProvider,
                    preferenceStoreProvider, formatterProvider, sessionManagerProvider,
                        mapAdapterProvider, mapPresenterProvider);
  }

  @Override
  public void inject(DummyMapActivity activity) {
    dummyMapActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DummyMapModule moduleComponent;

    private MapModule mapModule;

    private AppComponent2 activityComponent;

    private Builder() {}

    /**
     * Checks moduleComponent first, then defaults mapModule, then checks activityComponent.
     * Because Builder has no setter for mapModule, it is always a new MapModule. Either missing
     * required input throws IllegalStateException.
     */
    public DummyMapComponent2 build() {
      if (moduleComponent == null) {
        throw new IllegalStateException(DummyMapModule.class.getCanonicalName() + " must be set");
      }
      if (mapModule == null) {
        this.mapModule = new MapModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
      }
      return new DummyMapComponent(this);
    }

    public Builder moduleComponent(DummyMapModule moduleComponent) {
      this.moduleComponent = Preconditions.checkNotNull(moduleComponent);
      return this;
    }

    public Builder activityComponent(AppComponent2 activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
