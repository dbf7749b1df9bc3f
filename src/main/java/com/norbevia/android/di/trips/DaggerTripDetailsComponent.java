/*
 * Builds the trip-details dependency graph from an AppComponent2 and serves it in two ways.
 * inject() fills a TripDetailsActivity through a members injector, and five getters hand single
 * objects to the child card components built on top of this one. initialize() wires the providers
 * in dependency order. Most providers forward to the app component on every get(), while the
 * MapPresenter and the HotelDetailsTracker are wrapped in DoubleCheck, so each component instance
 * builds them once and returns that same object afterward. Construction goes only through Builder,
 * which requires the app component.
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.di.settings.HotelDetailsTrackerFactory;
import com.norbevia.android.di.settings.SettingsModule;
import com.norbevia.android.di.providers.TripsAnalyticsModule;
import com.norbevia.android.di.providers.SessionProvider;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.Map;

public final class DaggerTripDetailsComponent implements TripDetailsComponent {

    /**
     * Assigned only after all six providers it is given exist, so none of them is captured as
     * null.
     */
    private MembersInjector<TripDetailsActivity> tripDetailsActivityMembersInjector;
    private Provider<ExperimentTracker> getPreferenceStoreProvider;
    private Provider<ActivityLifecycleDelegate> getBasePresenterProvider;
    private Provider<Map<String, Boolean>> getFeatureFlagsProvider;
    private Provider<RatingPromptController> getSessionManagerProvider;
    private Provider<Tracker> getConfigurationProvider;
    /**
     * Memoized by DoubleCheck: the first get() builds the MapPresenter through SessionProvider,
     * and every later get() on this component returns that same object.
     */
    private Provider<MapPresenter> sessionProvider;
    private Provider<LowBandwidthManager> getFormatterProvider;
    private Provider<GallerySwipeState> getPreferencesStoreProvider;
    /**
     * Memoized the same way, so every getReviewsRepositoryProvider() call on one component returns
     * one HotelDetailsTracker.
     */
    private Provider<HotelDetailsTracker> providerProvider;
    private Provider<HcomBaseActivity> getActivityProvider;

    /**
     * The assert is checked only when JVM assertions are enabled; build() is the sole caller and
     * passes itself, so the builder is never null here.
     */
    private DaggerTripDetailsComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Each anonymous Factory copies builder.appComponent into a final field when it is created
        // and asks the app component again on every get(), with no caching; a null answer throws
        // NullPointerException carrying this message instead of reaching the activity.
        this.getBasePresenterProvider = new Factory<ActivityLifecycleDelegate>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ActivityLifecycleDelegate get() {
                return Preconditions.checkNotNull(
                        appComponent.getBasePresenter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.getPreferenceStoreProvider = new Factory<ExperimentTracker>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ExperimentTracker get() {
                return Preconditions.checkNotNull(
                        appComponent.getPreferenceStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.getFormatterProvider = new Factory<LowBandwidthManager>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public LowBandwidthManager get() {
                return Preconditions.checkNotNull(
                        appComponent.getFormatter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.getSessionManagerProvider = new Factory<RatingPromptController>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public RatingPromptController get() {
                return Preconditions.checkNotNull(
                        appComponent.getSessionManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.getConfigurationProvider = new Factory<Tracker>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Tracker get() {
                return Preconditions.checkNotNull(
                        appComponent.getConfiguration(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Must follow the assignment of getConfigurationProvider, because the field's current
        // value is what gets passed in; reordering would hand SessionProvider a null provider.
        this.sessionProvider =
                DoubleCheck.provider(SessionProvider.create(builder.tripsAnalyticsModule, getConfigurationProvider));

        this.getPreferencesStoreProvider = new Factory<GallerySwipeState>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public GallerySwipeState get() {
                return Preconditions.checkNotNull(
                        appComponent.getPreferencesStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Placed after the six providers it receives; getActivityProvider and
        // getFeatureFlagsProvider are not among them and are assigned later.
        this.tripDetailsActivityMembersInjector =
                TripDetailsActivityMembersInjector.create(getBasePresenterProvider, getPreferenceStoreProvider, getFormatterProvider, getSessionManagerProvider, sessionProvider, getPreferencesStoreProvider);

        // Used only by getActivityProvider(), which serves child components such as the hero
        // card's location fetcher and cancellation policy builder.
        this.getActivityProvider = new Factory<HcomBaseActivity>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public HcomBaseActivity get() {
                return Preconditions.checkNotNull(
                        appComponent.getActivity(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.getFeatureFlagsProvider = new Factory<Map<String, Boolean>>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Map<String, Boolean> get() {
                return Preconditions.checkNotNull(
                        appComponent.getFeatureFlags(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Assigned after the Tracker, feature-flag and GallerySwipeState providers it depends on;
        // the GallerySwipeState provider is the same object the activity injector received.
        this.providerProvider = DoubleCheck.provider(
                HotelDetailsTrackerFactory.create(builder.settingsModule, getConfigurationProvider, getFeatureFlagsProvider, getPreferencesStoreProvider));

    }

    @Override
    public void inject(TripDetailsActivity activity) {
        tripDetailsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public HotelDetailsTracker getReviewsRepositoryProvider() {
        return providerProvider.get();
    }

    /**
     * Not cached: each call asks the app component for its activity again through the forwarding
     * factory.
     */
    @Override
    public HcomBaseActivity getActivityProvider() {
        return getActivityProvider.get();
    }

    /**
     * Returns the Tracker obtained from appComponent.getConfiguration(); children build their own
     * providers from it, and it is not memoized here.
     */
    @Override
    public Tracker getHotelProvider() {
        return getConfigurationProvider.get();
    }

    /**
     * Returns the memoized MapPresenter, so the activity and every child component built on this
     * instance share one presenter.
     */
    @Override
    public MapPresenter getDataProvider() {
        return sessionProvider.get();
    }

    @Override
    public LowBandwidthManager getRepositoryProvider() {
        return getFormatterProvider.get();
    }

    public static final class Builder {
        private TripsAnalyticsModule tripsAnalyticsModule;
        private SettingsModule settingsModule;
        private AppComponent2 appComponent;

        private Builder() {
        }

        /**
         * tripsAnalyticsModule and settingsModule have no setters, so they are always default instances.
         * Only appComponent must be supplied; without it build() throws IllegalStateException.
         */
        public TripDetailsComponent build() {
            if (tripsAnalyticsModule == null) {
                this.tripsAnalyticsModule = new TripsAnalyticsModule();
            }
            if (settingsModule == null) {
                this.settingsModule = new SettingsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new DaggerTripDetailsComponent(this);
        }

        /**
         * Rejects null at once with NullPointerException, so build()'s IllegalStateException
         * arises only when this setter was never called; a second call replaces the first value.
         */
        public Builder appComponent(AppComponent2 appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
