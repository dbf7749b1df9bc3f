/*
 * Assembles the tracking chain behind LocalNotificationDisplayService from an AppComponent. Seven
 * AppComponent getters feed a ReportTask factory, an eighth feeds an EventStore factory, those
 * feed a Tracker, and the Tracker feeds the PushNotificationTracker that is the service's single
 * injected input. build() needs setCoreComponent first and always creates its own SearchModule and
 * RepositoryModule, since this builder offers no setters for them. Because the EventStore and
 * Tracker providers are wrapped in DoubleCheck, one component instance keeps a single EventStore
 * and a single Tracker across all inject calls.
 */
package com.norbevia.android.injection.component;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norbevia.android.analytics.PushNotificationTracker;
import com.norbevia.android.analytics.omniture.AnalyticsTracker;
import com.norbevia.android.di.providers.PushNotificationTrackerFactory;
import com.norbevia.android.di.providers.RepositoryModule;
import com.norbevia.android.di.providers.EventStoreFactory;
import com.norbevia.android.di.providers.ReportTaskFactory;
import com.norbevia.android.di.providers.SearchModule;
import com.norbevia.android.di.providers.TrackerFactory;
import com.norbevia.android.modules.notification.local.LocalNotificationDisplayService;
import com.norbevia.android.modules.notification.local.LocalNotificationDisplayService_MembersInjector;
import com.norbevia.android.omniture.EventStore;
import com.norbevia.android.omniture.ReportTask;
import com.norbevia.android.omniture.TrackingEvent;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.omniture.report.EmptyParamFilter;
import com.norbevia.android.omniture.report.GlobalParamsProvider;
import com.norbevia.android.omniture.report.ParamMerger;
import com.norbevia.android.omniture.report.ParamResolver;
import com.norbevia.android.omniture.report.ReportChainBuilder;
import com.norbevia.android.omniture.report.ReportFactory;
import javax.inject.Provider;

import java.util.List;

public final class LocalNotificationComponentImpl implements LocalNotificationComponent {
    /**
     * The only injector; it receives just notificationServiceDependencyProvider, so everything
     * else here exists to build that one input.
     */
    private MembersInjector<LocalNotificationDisplayService> localNotificationDisplayInjector;

    /**
     * Supplies ReportFactory through AppComponent.getSettingsProvider(); this and the next six
     * providers are plain AppComponent lookups passed to ReportTaskFactory.
     */
    private Provider<ReportFactory> notificationSourceProvider;

    private Provider<GlobalParamsProvider> notificationStoreProvider;

    private Provider<ReportChainBuilder> notificationCacheProvider;

    private Provider<ParamMerger> notificationScheduleProvider;

    private Provider<ParamResolver> notificationAlarmProvider;

    private Provider<EmptyParamFilter> notificationBuilderProvider;

    private Provider<AnalyticsTracker> notificationFormatterProvider;

    /**
     * List<TrackingEvent> from getCartItems(); its only consumer is EventStoreFactory.
     */
    private Provider<List<TrackingEvent>> notificationItemsProvider;

    private Provider<EventStore> notificationPayloadProvider;

    private Provider<ReportTask> notificationManagerProvider;

    private Provider<Tracker> notificationChannelProvider;

    private Provider<PushNotificationTracker> notificationServiceDependencyProvider;

    private LocalNotificationComponentImpl(LocalNotificationComponentBuilder builder) {
        // Only build() calls this private constructor, passing itself, so builder is never null.
        assert builder != null;
        initialize(builder);
    }

    public static LocalNotificationComponentBuilder builder() {
        return new LocalNotificationComponentBuilder();
    }

    /**
     * Each factory and injector is created from the current field values, so a provider must be
     * assigned before any line that takes it; the eight AppComponent lookups therefore come first.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final LocalNotificationComponentBuilder builder) {

        this.notificationSourceProvider =
                new Factory<ReportFactory>() {
                    // Reads builder.coreComponent, typed AppComponent rather than AppComponent2,
                    // once when this Factory is constructed.
                    private final AppComponent appComponent = builder.coreComponent;

                    @Override
                    public ReportFactory get() {
                        // A null from getSettingsProvider() becomes a NullPointerException with
                        // this message rather than reaching ReportTaskFactory.
                        return Preconditions.checkNotNull(
                                appComponent.getSettingsProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.notificationStoreProvider =
                new Factory<GlobalParamsProvider>() {
                    private final AppComponent appComponent = builder.coreComponent;

                    @Override
                    public GlobalParamsProvider get() {
                        return Preconditions.checkNotNull(
                                appComponent.getLocaleProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.notificationCacheProvider =
                new Factory<ReportChainBuilder>() {
                    private final AppComponent appComponent = builder.coreComponent;

                    @Override
                    public ReportChainBuilder get() {
                        return Preconditions.checkNotNull(
                                appComponent.getNetworkProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.notificationScheduleProvider =
                new Factory<ParamMerger>() {
                    private final AppComponent appComponent = builder.coreComponent;

                    @Override
                    public ParamMerger get() {
                        return Preconditions.checkNotNull(
                                appComponent.getUserProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.notificationAlarmProvider =
                new Factory<ParamResolver>() {
                    private final AppComponent appComponent = builder.coreComponent;

                    @Override
                    public ParamResolver get() {
                        return Preconditions.checkNotNull(
                                appComponent.getSearchProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.notificationBuilderProvider =
                new Factory<EmptyParamFilter>() {
                    private final AppComponent appComponent = builder.coreComponent;

                    @Override
                    public EmptyParamFilter get() {
                        return Preconditions.checkNotNull(
                                appComponent.getCurrencyProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.notificationFormatterProvider =
                new Factory<AnalyticsTracker>() {
                    private final AppComponent appComponent = builder.coreComponent;

                    @Override
                    public AnalyticsTracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.getPreferencesProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.notificationItemsProvider =
                new Factory<List<TrackingEvent>>() {
                    private final AppComponent appComponent = builder.coreComponent;

                    @Override
                    public List<TrackingEvent> get() {
                        return Preconditions.checkNotNull(
                                appComponent.getCartItems(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // DoubleCheck makes this provider keep the first EventStore it obtains and return that
        // same instance afterwards. As a result, notificationManagerProvider and
        // notificationChannelProvider both see one store per component. Without the wrapper, each
        // get() would go back to EventStoreFactory.
        this.notificationPayloadProvider =
                DoubleCheck.provider(
                        EventStoreFactory.create(builder.notificationChannelModule, notificationItemsProvider));

        // Not wrapped in DoubleCheck, so every get() goes back to ReportTaskFactory. All
        // eight providers above and notificationPayloadProvider must be assigned first.
        this.notificationManagerProvider =
                ReportTaskFactory.create(
                        builder.notificationChannelModule,
                        notificationSourceProvider,
                        notificationStoreProvider,
                        notificationCacheProvider,
                        notificationScheduleProvider,
                        notificationAlarmProvider,
                        notificationBuilderProvider,
                        notificationFormatterProvider,
                        notificationPayloadProvider);

        // Wrapped in DoubleCheck, so the Tracker built on the first get() is kept for this
        // component; TrackerFactory receives the uncached ReportTask provider together with the
        // same cached EventStore provider the ReportTask factory sees.
        this.notificationChannelProvider =
                DoubleCheck.provider(
                        TrackerFactory.create(
                                builder.notificationChannelModule,
                                notificationManagerProvider,
                                notificationPayloadProvider));

        // Not wrapped here, so every get() goes through PushNotificationTrackerFactory with the
        // RepositoryModule, yet any Tracker it reads from notificationChannelProvider is the
        // component's single cached one.
        this.notificationServiceDependencyProvider =
                PushNotificationTrackerFactory.create(builder.notificationModule, notificationChannelProvider);

        // Created last because it needs notificationServiceDependencyProvider, which itself sits
        // at the end of the chain.
        this.localNotificationDisplayInjector =
                LocalNotificationDisplayService_MembersInjector.create(notificationServiceDependencyProvider);
    }

    @Override
    public void inject(LocalNotificationDisplayService target) {
        // Each injection asks for a PushNotificationTracker again, while the EventStore and
        // Tracker beneath it stay the same per component.
        localNotificationDisplayInjector.injectMembers(target);
    }

    public static final class LocalNotificationComponentBuilder {
        /**
         * Used by EventStoreFactory, ReportTaskFactory and TrackerFactory; with no setter, build()
         * always fills it with a new SearchModule.
         */
        private SearchModule notificationChannelModule;

        /**
         * Used only by PushNotificationTrackerFactory and, like the field above, always defaulted
         * in build().
         */
        private RepositoryModule notificationModule;

        private AppComponent coreComponent;

        private LocalNotificationComponentBuilder() {}

        public LocalNotificationComponent build() {
            if (notificationChannelModule == null) {
                this.notificationChannelModule = new SearchModule();
            }
            if (notificationModule == null) {
                this.notificationModule = new RepositoryModule();
            }
            // coreComponent is the one required input; without it build throws
            // IllegalStateException naming AppComponent.
            if (coreComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new LocalNotificationComponentImpl(this);
        }

        public LocalNotificationComponentBuilder setCoreComponent(AppComponent coreComponent) {
            // Rejects null with NullPointerException and returns this for chaining before build().
            this.coreComponent = Preconditions.checkNotNull(coreComponent);
            return this;
        }
    }
}
