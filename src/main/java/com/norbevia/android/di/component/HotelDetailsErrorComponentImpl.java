/*
 * Fills the injected members of the phone and tablet hotel error activities with objects that the
 * app component supplies. build gives the builder a default SettingsModule, refuses to continue
 * without an app component, and hands the builder to the private constructor, whose single
 * initialize call does all the wiring. Seven app component getters become non-caching providers.
 * Three of those, together with the module, feed a memoized HotelDetailsTracker provider, and the
 * resulting five-provider set goes to both activity injectors. Each inject method just delegates
 * to its injector.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.di.settings.SettingsModule;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.hotel.tabs.presenter.HotelDetailsHotelErrorActivity;
import com.norbevia.android.modules.hotel.tabs.presenter.HotelDetailsHotelErrorActivityInjector;
import com.norbevia.android.modules.tablet.hotel.details.presenter.TabletHotelDetailsHotelErrorActivity;
import com.norbevia.android.modules.tablet.hotel.details.presenter.TabletHotelDetailsHotelErrorActivityMembersInjector;

import java.util.Map;

/**
 * Implements HotelErrorComponent for both the phone and tablet hotel error activities. Every
 * provider is created once in the constructor and shared by both injectors.
 */
public final class HotelDetailsErrorComponentImpl implements HotelErrorComponent {
    /**
     * Assigned once in initialize, in the order needed by the later providers and injectors that
     * read them.
     */
    private javax.inject.Provider<ActivityLifecycleDelegate> basePresenterProvider;

    private javax.inject.Provider<ExperimentTracker> dataSourceProvider;

    private javax.inject.Provider<LowBandwidthManager> serviceProvider;

    private javax.inject.Provider<RatingPromptController> managerProvider;

    private javax.inject.Provider<Tracker> configProvider;

    private javax.inject.Provider<Map<String, Boolean>> filtersProvider;

    private javax.inject.Provider<GallerySwipeState> settingsProvider;

    /**
     * DoubleCheck makes this lazy and single: the HotelDetailsTracker from
     * HotelDetailsTrackerFactory is built on the first get and reused for every later get on this
     * instance.
     */
    private javax.inject.Provider<HotelDetailsTracker> ratesProvider;

    /**
     * Both injector fields are filled at the end of initialize, after every provider they read.
     */
    private dagger.MembersInjector<HotelDetailsHotelErrorActivity> hotelDetailsHotelErrorActivityMembersInjector;

    private dagger.MembersInjector<TabletHotelDetailsHotelErrorActivity> tabletHotelDetailsHotelErrorActivityMembersInjector;

    /**
     * Reachable only from Builder.build, which has already checked the app component.
     */
    private HotelDetailsErrorComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Each call makes a new builder, so separate builds from separate builders share no module.
     */
    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Each get re-reads getBasePresenter; nothing is cached in this Factory.
        this.basePresenterProvider = new dagger.internal.Factory<ActivityLifecycleDelegate>() {
            // Taken from the builder at creation time, so this provider keeps the app component
            // that was set when build ran.
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ActivityLifecycleDelegate get() {
                // The message documents that getBasePresenter is expected not to return null.
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getBasePresenter(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.dataSourceProvider = new dagger.internal.Factory<ExperimentTracker>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ExperimentTracker get() {
                // If getPreferenceStore returns null, this get throws NullPointerException with
                // the message shown.
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.serviceProvider = new dagger.internal.Factory<LowBandwidthManager>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public LowBandwidthManager get() {
                // The LowBandwidthManager here comes from getFormatter; the same serviceProvider
                // reaches both activities.
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getFormatter(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.managerProvider = new dagger.internal.Factory<RatingPromptController>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public RatingPromptController get() {
                // managerProvider's RatingPromptController comes from getSessionManager.
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.configProvider = new dagger.internal.Factory<Tracker>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Tracker get() {
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getConfiguration(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.filtersProvider = new dagger.internal.Factory<Map<String, Boolean>>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Map<String, Boolean> get() {
                // filtersProvider yields the Map<String, Boolean> from getFeatureFlags; an empty
                // map passes the null check.
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.settingsProvider = new dagger.internal.Factory<GallerySwipeState>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public GallerySwipeState get() {
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getPreferencesStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Depends on the config, filters and settings providers assigned just above; running this
        // first would pass nulls. build sets builder.module, so it is never null here.
        this.ratesProvider =
            dagger.internal.DoubleCheck.provider(com.norbevia.android.di.settings.HotelDetailsTrackerFactory.create(
                builder.module,
                configProvider,
                filtersProvider,
                settingsProvider));

        // Placed after ratesProvider, which it reads. It gets the same five providers as the
        // tablet injector below.
        this.hotelDetailsHotelErrorActivityMembersInjector =
            HotelDetailsHotelErrorActivityInjector.create(
                basePresenterProvider,
                dataSourceProvider,
                serviceProvider,
                managerProvider,
                ratesProvider);

        // Built from the same provider list as the phone injector, so the two activity types are
        // wired alike.
        this.tabletHotelDetailsHotelErrorActivityMembersInjector =
            TabletHotelDetailsHotelErrorActivityMembersInjector.create(
                basePresenterProvider,
                dataSourceProvider,
                serviceProvider,
                managerProvider,
                ratesProvider);
    }

    @Override
    public void inject(HotelDetailsHotelErrorActivity activity) {
        // Runs the phone injector on the given activity, using providers created when this
        // component was built.
        hotelDetailsHotelErrorActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(TabletHotelDetailsHotelErrorActivity activity) {
        // The tablet path shares ratesProvider with the phone path, so one tracker serves both per
        // component.
        tabletHotelDetailsHotelErrorActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Holds the build inputs; module gets a default, while appComponent must come from the setter.
     */
    public static final class Builder {
        private SettingsModule module;

        private AppComponent2 appComponent;

        private Builder() {
        }

        /**
         * The settings module falls back to a new instance. The app component has no fallback, and
         * leaving it unset throws IllegalStateException.
         */
        public HotelErrorComponent build() {
            // A module left from an earlier build on this builder is kept rather than replaced.
            if (module == null) {
                this.module = new SettingsModule();
            }
            // Checked after the module default, so a failing build has already set module on the
            // builder.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            // The returned object is typed as HotelErrorComponent, the interface this class
            // implements.
            return new HotelDetailsErrorComponentImpl(this);
        }

        /**
         * Returns the builder so the call can be chained straight into build.
         */
        public Builder appComponent(AppComponent2 appComponent) {
            // Calling this again replaces the earlier app component.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
