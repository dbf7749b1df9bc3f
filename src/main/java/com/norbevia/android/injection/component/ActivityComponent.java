/*
 * Builds the per-activity object graph for HcomBaseActivity and hands parts of it to child
 * components. Builder collects an ActivityModule and an AppComponent and fills in default
 * SearchModule, RatingModule, NavigationModule and TrackingHelper instances. initialize() then
 * wires providers in dependency order: values borrowed from AppComponent, a tracking chain that
 * runs from the event list through EventStore, ReportTask and Tracker to ExperimentTracker, and a
 * rating chain that ends in RatingPromptController. inject() fills an activity from four of those
 * providers, and the getters pass the same providers' results to components such as
 * CallUsDialogComponent and DummyMapComponent.
 */
package com.norbevia.android.injection.component;

import android.content.Context;
import android.content.res.Resources;

import com.norbevia.android.di.providers.ActivityFactory;
import com.norbevia.android.di.providers.ActivityModule;
import com.norbevia.android.di.providers.RatingModule;
import com.norbevia.android.di.providers.VisitCountRatingStrategyFactory;
import com.norbevia.android.di.providers.ActivityProvider;
import com.norbevia.android.di.providers.ActivityLifecycleDelegateFactory;
import com.norbevia.android.di.providers.MultiActionClickListenerFactory;
import com.norbevia.android.di.providers.RatingPromptControllerFactory;
import com.norbevia.android.di.providers.NavigationModule;
import com.norbevia.android.di.providers.NavigationFactoryFactory;
import com.norbevia.android.di.providers.RateAppTrackerFactory;
import com.norbevia.android.di.providers.EventStoreFactory;
import com.norbevia.android.di.providers.ReportTaskFactory;
import com.norbevia.android.di.providers.ExperimentTrackerFactory;
import com.norbevia.android.di.providers.SearchModule;
import com.norbevia.android.di.providers.TrackerFactory;
import com.norbevia.android.di.providers.ApptimizeExperimentStoreFactory;
import com.norbevia.android.di.providers.SessionRatingStrategyFactory;
import com.norbevia.android.di.providers.CacheSpiceManagerFactory;
import com.norbevia.android.di.providers.PdpPhotosTrackingFlagFactory;
import com.norbevia.android.di.providers.TrackingHelper;
import com.norbevia.android.di.providers.SpiceManagerFactory;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.apptimize.ApptimizeExperimentStore;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.presenter.base.listener.MultiActionClickListener;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.rating.strategy.SessionRatingStrategy;
import com.norbevia.android.modules.common.rating.strategy.VisitCountRatingStrategy;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.omniture.EventStore;
import com.norbevia.android.omniture.ReportTask;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.omniture.TrackingEvent;
import com.norbevia.android.analytics.omniture.AnalyticsTracker;
import com.norbevia.android.omniture.report.EmptyParamFilter;
import com.norbevia.android.omniture.report.GlobalParamsProvider;
import com.norbevia.android.omniture.report.ParamMerger;
import com.norbevia.android.omniture.report.ParamResolver;
import com.norbevia.android.omniture.report.ReportChainBuilder;
import com.norbevia.android.omniture.report.ReportFactory;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.RateAppTracker;
import com.norbevia.android.storage.UserSessionManager;
import com.octo.android.robospice.SpiceManager;

import java.util.List;
import java.util.Map;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Every provider field is assigned once, in initialize(). Those wrapped in DoubleCheck hold one
 * instance per ActivityComponent, created on the first get(); the rest are not cached by this
 * component.
 */
public final class ActivityComponent implements AppComponent2 {
  /**
   * Comes from ActivityFactory, unlike activityProvider, which comes from ActivityProvider. The
   * lifecycle delegate and both SpiceManagers are built from this one, and the rating objects from
   * the other.
   */
  private Provider<HcomBaseActivity> contextModuleProvider;

  private Provider<ReportFactory> reportFactoryProvider;

  private Provider<GlobalParamsProvider> globalParamsProvider;

  private Provider<ReportChainBuilder> reportChainBuilderProvider;

  private Provider<ParamMerger> paramMergerProvider;

  private Provider<ParamResolver> paramResolverProvider;

  private Provider<EmptyParamFilter> emptyParamFilterProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<List<TrackingEvent>> trackingEventsProvider;

  private Provider<ReportTask> reportTaskProvider;

  private Provider<EventStore> eventStoreProvider;

  private Provider<Tracker> trackerProvider;

  private Provider<ApptimizeExperimentStore> experimentStoreProvider;

  private Provider<String> apiKeyProvider;

  private Provider<ExperimentTracker> experimentTrackerProvider;

  private Provider<ActivityLifecycleDelegate> lifecycleDelegateProvider;

  private Provider<LowBandwidthManager> lowBandwidthManagerProvider;

  private Provider<HcomBaseActivity> activityProvider;

  private Provider<SpiceManager> cacheSpiceManagerProvider;

  private Provider<SpiceManager> spiceManagerProvider;

  private Provider<NavigationFactory> navigationFactoryProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<Context> contextProvider;

  private Provider<UserSessionManager> userSessionManagerProvider;

  private Provider<CurrencyPreferences> currencyPreferencesProvider;

  private Provider<Boolean> trackingFlagProvider;

  /**
   * Maps each flag name to its own provider; featureFlagsProvider turns this into plain Boolean
   * values.
   */
  private Provider<Map<String, Provider<Boolean>>> featureFlagsProviderProvider;

  private Provider<Map<String, Boolean>> featureFlagsProvider;

  private Provider<GallerySwipeState> gallerySwipeStateProvider;

  private Provider<RateAppTracker> rateAppTrackerProvider;

  private Provider<VisitCountRatingStrategy> visitCountRatingStrategyProvider;

  private Provider<SessionRatingStrategy> sessionRatingStrategyProvider;

  private Provider<MultiActionClickListener> multiActionClickListenerProvider;

  private Provider<RatingPromptController> ratingPromptControllerProvider;

  private MembersInjector<HcomBaseActivity> hcomBaseActivityMembersInjector;

  /**
   * Reached only through Builder.build(), which has already checked the two required inputs. The
   * assert runs only when Java assertions are enabled.
   */
  private ActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here. Each factory is handed the provider fields as they stand at
   * that moment, so a provider must be assigned before any line that passes it on. For example,
   * eventStoreProvider comes before reportTaskProvider, and both come before trackerProvider. A
   * field passed on while still null would leave the dependent factory holding null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.contextModuleProvider = ActivityFactory.create(builder.activityModule);
    // Each anonymous Factory block below copies builder.appComponent into a field when
    // initialize() runs, and calls the matching AppComponent method again on every get(). A null
    // result throws NullPointerException with the given message instead of reaching a consumer.
    this.reportFactoryProvider =
        new Factory<ReportFactory>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ReportFactory get() {
            return Preconditions.checkNotNull(
                appComponent.getSettingsProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.globalParamsProvider =
        new Factory<GlobalParamsProvider>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public GlobalParamsProvider get() {
            return Preconditions.checkNotNull(
                appComponent.getLocaleProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.reportChainBuilderProvider =
        new Factory<ReportChainBuilder>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ReportChainBuilder get() {
            return Preconditions.checkNotNull(
                appComponent.getNetworkProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.paramMergerProvider =
        new Factory<ParamMerger>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ParamMerger get() {
            return Preconditions.checkNotNull(
                appComponent.getUserProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.paramResolverProvider =
        new Factory<ParamResolver>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ParamResolver get() {
            return Preconditions.checkNotNull(
                appComponent.getSearchProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.emptyParamFilterProvider =
        new Factory<EmptyParamFilter>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EmptyParamFilter get() {
            return Preconditions.checkNotNull(
                appComponent.getCurrencyProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.analyticsTrackerProvider =
        new Factory<AnalyticsTracker>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsTracker get() {
            return Preconditions.checkNotNull(
                appComponent.getPreferencesProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.trackingEventsProvider =
        new Factory<List<TrackingEvent>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public List<TrackingEvent> get() {
            return Preconditions.checkNotNull(
                appComponent.getCartItems(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // One EventStore per component, shared by the report task and the tracker.
    this.eventStoreProvider = DoubleCheck.provider(EventStoreFactory.create(builder.searchModule, trackingEventsProvider));
    // Not cached: the tracker asks for a new ReportTask on each track() call.
    this.reportTaskProvider =
        ReportTaskFactory.create(
            builder.searchModule,
            reportFactoryProvider,
            globalParamsProvider,
            reportChainBuilderProvider,
            paramMergerProvider,
            paramResolverProvider,
            emptyParamFilterProvider,
            analyticsTrackerProvider,
            eventStoreProvider);
    // Cached, so every consumer in this component (ExperimentTracker, RateAppTracker and
    // getConfiguration()) shares one Tracker. That Tracker is built from the uncached
    // reportTaskProvider and the shared EventStore.
    this.trackerProvider = DoubleCheck.provider(TrackerFactory.create(builder.searchModule, reportTaskProvider, eventStoreProvider));
    // Needs only SearchModule, so it does not depend on the tracking chain; cached once per
    // component.
    this.experimentStoreProvider = DoubleCheck.provider(ApptimizeExperimentStoreFactory.create(builder.searchModule));
    this.apiKeyProvider =
        new Factory<String>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public String get() {
            return Preconditions.checkNotNull(
                appComponent.getApiKey(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Ends the tracking chain: the event list feeds EventStore, which feeds ReportTask and then
    // Tracker, and this step adds the experiment store and API key. Because it is cached, the same
    // instance reaches the activity injector, the lifecycle delegate and, through
    // getPreferenceStore(), child components.
    this.experimentTrackerProvider = DoubleCheck.provider(ExperimentTrackerFactory.create(builder.searchModule, trackerProvider, experimentStoreProvider, apiKeyProvider));
    // Built from contextModuleProvider and the cached ExperimentTracker, so it must be assigned
    // after experimentTrackerProvider.
    this.lifecycleDelegateProvider = DoubleCheck.provider(ActivityLifecycleDelegateFactory.create(builder.activityModule, contextModuleProvider, experimentTrackerProvider));
    // Not cached here: each get(), including those behind getFormatter(), asks
    // AppComponent.getImageLoader() again.
    this.lowBandwidthManagerProvider =
        new Factory<LowBandwidthManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LowBandwidthManager get() {
            return Preconditions.checkNotNull(
                appComponent.getImageLoader(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Uncached activity source used by the rating providers and by getActivity().
    // DummyMapComponent reaches it through that getter.
    this.activityProvider = ActivityProvider.create(builder.activityModule);
    // Receives this component's cached Tracker, so RateAppTracker and ExperimentTracker are handed
    // the same Tracker instance.
    this.rateAppTrackerProvider = DoubleCheck.provider(RateAppTrackerFactory.create(builder.ratingModule, trackerProvider));
    this.visitCountRatingStrategyProvider = DoubleCheck.provider(VisitCountRatingStrategyFactory.create(builder.ratingModule, activityProvider));
    this.sessionRatingStrategyProvider = DoubleCheck.provider(SessionRatingStrategyFactory.create(builder.ratingModule, activityProvider));
    // The two strategies and RateAppTracker are cached, so this listener and
    // RatingPromptController below receive the very same three instances. Any state a strategy
    // holds is therefore the same for both.
    this.multiActionClickListenerProvider =
        DoubleCheck.provider(
            MultiActionClickListenerFactory.create(
                builder.ratingModule,
                activityProvider,
                visitCountRatingStrategyProvider,
                sessionRatingStrategyProvider,
                rateAppTrackerProvider));
    // Depends on the listener above, so it must be assigned after it. It is exposed as
    // getSessionManager() and injected into the activity.
    this.ratingPromptControllerProvider =
        DoubleCheck.provider(
            RatingPromptControllerFactory.create(
                builder.ratingModule,
                activityProvider,
                rateAppTrackerProvider,
                visitCountRatingStrategyProvider,
                sessionRatingStrategyProvider,
                multiActionClickListenerProvider));
    // Receives exactly four providers. The providers assigned after this line (SpiceManagers,
    // navigation, resources and the rest) play no part in inject().
    this.hcomBaseActivityMembersInjector =
        HcomBaseActivity_MembersInjector.create(lifecycleDelegateProvider,
            experimentTrackerProvider, lowBandwidthManagerProvider,
            ratingPromptControllerProvider);
    // Both SpiceManagers come from ActivityModule, using the activity from contextModuleProvider.
    // They are not cached by this component, so each getSpiceManager() or getCacheSpiceManager()
    // call goes back to its factory.
    this.spiceManagerProvider = SpiceManagerFactory.create(builder.activityModule, contextModuleProvider);
    this.cacheSpiceManagerProvider = CacheSpiceManagerFactory.create(builder.activityModule, contextModuleProvider);
    this.navigationFactoryProvider = NavigationFactoryFactory.create(builder.navigationModule);
    this.resourcesProvider =
        new Factory<Resources>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Resources get() {
            return Preconditions.checkNotNull(
                appComponent.getResources(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.userSessionManagerProvider =
        new Factory<UserSessionManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserSessionManager get() {
            return Preconditions.checkNotNull(
                appComponent.getStorage(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.currencyPreferencesProvider =
        new Factory<CurrencyPreferences>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CurrencyPreferences get() {
            return Preconditions.checkNotNull(
                appComponent.getCurrencyFormatter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // The flag is computed once per component from the TrackingHelper that build() always creates,
    // and is reused after that.
    this.trackingFlagProvider = DoubleCheck.provider(PdpPhotosTrackingFlagFactory.create(builder.trackingHelper));
    // Sized for one entry, the only one put: the key TRACKING_ON_PDP_PHOTOS maps to
    // trackingFlagProvider.
    this.featureFlagsProviderProvider = MapProviderFactory.<String, Boolean>builder(1).put("TRACKING_ON_PDP_PHOTOS", trackingFlagProvider).build();
    // Turns the provider map into a Map<String, Boolean> by calling each entry's provider.
    // getFeatureFlags() therefore yields {TRACKING_ON_PDP_PHOTOS=flag}, and DoubleCheck means the
    // flag itself is computed only once.
    this.featureFlagsProvider = MapFactory.create(featureFlagsProviderProvider);
    this.gallerySwipeStateProvider =
        new Factory<GallerySwipeState>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public GallerySwipeState get() {
            return Preconditions.checkNotNull(
                appComponent.getTrackingProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
  }

  /**
   * Sets the activity's injected members from the lifecycle delegate, ExperimentTracker,
   * LowBandwidthManager and RatingPromptController providers. The cached ones are the same
   * instances later returned by getBasePresenter(), getPreferenceStore() and getSessionManager().
   */
  @Override
  public void inject(HcomBaseActivity activity) {
    hcomBaseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public HcomBaseActivity getActivity() {
    return activityProvider.get();
  }

  @Override
  public SpiceManager getSpiceManager() {
    return spiceManagerProvider.get();
  }

  @Override
  public SpiceManager getCacheSpiceManager() {
    return cacheSpiceManagerProvider.get();
  }

  @Override
  public Resources getResources() {
    return resourcesProvider.get();
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public UserSessionManager getStorage() {
    return userSessionManagerProvider.get();
  }

  /**
   * Returns the component's single cached Tracker, the one shared with ExperimentTracker and
   * RateAppTracker.
   */
  @Override
  public Tracker getConfiguration() {
    return trackerProvider.get();
  }

  /**
   * Not cached: forwards to AppComponent.getImageLoader() on each call and throws
   * NullPointerException if that returns null.
   */
  @Override
  public LowBandwidthManager getFormatter() {
    return lowBandwidthManagerProvider.get();
  }

  /**
   * Returns the cached ExperimentTracker. CallUsDialogComponent and DummyMapComponent obtain it
   * through this method, so they share the activity's instance.
   */
  @Override
  public ExperimentTracker getPreferenceStore() {
    return experimentTrackerProvider.get();
  }

  @Override
  public RatingPromptController getSessionManager() {
    return ratingPromptControllerProvider.get();
  }

  /**
   * Returns the cached lifecycle delegate, the same one injected into the activity;
   * DummyMapComponent reads it here.
   */
  @Override
  public ActivityLifecycleDelegate getBasePresenter() {
    return lifecycleDelegateProvider.get();
  }

  @Override
  public CurrencyPreferences getCurrencyManager() {
    return currencyPreferencesProvider.get();
  }

  @Override
  public Map<String, Boolean> getFeatureFlags() {
    return featureFlagsProvider.get();
  }

  /**
   * Forwards to AppComponent.getTrackingProvider() on each call, without caching.
   */
  @Override
  public GallerySwipeState getPreferencesStore() {
    return gallerySwipeStateProvider.get();
  }

  /**
   * Only activityModule and appComponent have setters. The other four fields stay null until
   * build() fills them with new default instances.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private NavigationModule navigationModule;

    private TrackingHelper trackingHelper;

    private SearchModule searchModule;

    private RatingModule ratingModule;

    private Builder() {}

    /**
     * Throws IllegalStateException straight away when activityModule is missing, before any
     * defaults are created. A missing appComponent is caught only after the defaults have been
     * stored on the builder. Calling build() again reuses those stored defaults, so two components
     * from one builder share module instances.
     */
    public AppComponent2 build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (searchModule == null) {
        this.searchModule = new SearchModule();
      }
      if (ratingModule == null) {
        this.ratingModule = new RatingModule();
      }
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      if (trackingHelper == null) {
        this.trackingHelper = new TrackingHelper();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ActivityComponent(this);
    }

    /**
     * Rejects null immediately with NullPointerException, so build() sees null only when this
     * setter was never called.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
