/*
 * Builds the graph for NetworkConnectionChangedReceiver from an AppComponent alone. initialize()
 * forwards LowBandwidthManager and the report inputs to AppComponent getters, then builds the same
 * tracking chain as ActivityComponent. In that chain the event list feeds a cached EventStore,
 * which feeds an uncached ReportTask, then a cached Tracker, and finally, together with the
 * experiment store and API key, a cached ExperimentTracker. inject() gives the receiver only the
 * LowBandwidthManager and the ExperimentTracker; every other provider exists to produce that
 * tracker.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.di.providers.EventStoreFactory;
import com.norbevia.android.di.providers.ReportTaskFactory;
import com.norbevia.android.di.providers.ExperimentTrackerFactory;
import com.norbevia.android.di.providers.SearchModule;
import com.norbevia.android.di.providers.TrackerFactory;
import com.norbevia.android.di.providers.ApptimizeExperimentStoreFactory;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.apptimize.ApptimizeExperimentStore;
import com.norbevia.android.modules.common.lowbandwidth.receiver.NetworkConnectionChangedReceiver;
import com.norbevia.android.modules.common.lowbandwidth.receiver.NetworkConnectionChangedReceiver_MembersInjector;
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

import java.util.List;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Caches live in this component's own DoubleCheck wrappers, separate from any ActivityComponent's.
 * Any sharing with an activity's Tracker or ExperimentTracker would have to come from the
 * factories or modules themselves.
 */
public final class NetworkReceiverComponentImpl implements NetworkReceiverComponent {
  /**
   * Yields the LowBandwidthManager from AppComponent.getImageLoader(), asked for again on each
   * get(); the receiver gets it at injection.
   */
  private Provider<LowBandwidthManager> networkInfoProvider;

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

  private MembersInjector<NetworkConnectionChangedReceiver> receiverInjector;

  private NetworkReceiverComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each anonymous Factory here copies builder.appComponent when initialize() runs and calls the
    // named AppComponent getter on every get(). A null result becomes a NullPointerException with
    // the fixed message.
    this.networkInfoProvider =
        new Factory<LowBandwidthManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LowBandwidthManager get() {
            return Preconditions.checkNotNull(
                appComponent.getImageLoader(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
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
    // Cached, so the report task and the tracker below are given the same EventStore instance.
    this.eventStoreProvider =
        DoubleCheck.provider(EventStoreFactory.create(builder.searchModule, trackingEventsProvider));
    // Not cached: each get() builds a new ReportTask, and the tracker asks for one on each
    // track() call.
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
    // Must follow reportTaskProvider and eventStoreProvider, since TrackerFactory is handed both
    // fields as they stand now. It is cached, so ExperimentTracker receives one Tracker.
    this.trackerProvider =
        DoubleCheck.provider(
            TrackerFactory.create(builder.searchModule, reportTaskProvider, eventStoreProvider));
    // Cached and built from SearchModule only; like the tracker, it exists once per component.
    this.experimentStoreProvider =
        DoubleCheck.provider(ApptimizeExperimentStoreFactory.create(builder.searchModule));
    // Read from AppComponent.getApiKey() each time it is asked for; it is one of
    // ExperimentTracker's three inputs.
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
    // Last step of the chain, assigned after its three inputs. It is cached, so receivers injected
    // by the same component share one ExperimentTracker.
    this.experimentTrackerProvider =
        DoubleCheck.provider(
            ExperimentTrackerFactory.create(
                builder.searchModule, trackerProvider, experimentStoreProvider, apiKeyProvider));
    // The injector holds these two providers. networkInfoProvider caches nothing, so any sharing
    // of the LowBandwidthManager comes from AppComponent.
    this.receiverInjector =
        NetworkConnectionChangedReceiver_MembersInjector.create(
            networkInfoProvider, experimentTrackerProvider);
  }

  /**
   * The only method that uses the graph: the component has no getters, so nothing else can read
   * its Tracker or experiment store.
   */
  @Override
  public void inject(NetworkConnectionChangedReceiver receiver) {
    receiverInjector.injectMembers(receiver);
  }

  /**
   * searchModule has no setter, so build() always supplies a new SearchModule; appComponent is the
   * only required input.
   */
  public static final class Builder {
    private SearchModule searchModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The default is stored before the appComponent check. A failed build therefore still leaves
     * searchModule set, and a later successful build uses that same instance.
     */
    public NetworkReceiverComponent build() {
      if (searchModule == null) {
        this.searchModule = new SearchModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new NetworkReceiverComponentImpl(this);
    }

    /**
     * Null is rejected here with NullPointerException; build() throws IllegalStateException only
     * when this setter was never called.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
