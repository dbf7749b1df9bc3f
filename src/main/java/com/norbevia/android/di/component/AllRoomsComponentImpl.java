/*
 * Wires the all-rooms activity and fragment from objects exposed by the application component. The
 * constructor runs initialize once, which wraps application getters in providers, feeds three of
 * them and the settings module into one cached hotel-details tracker, and builds two member
 * injectors from those providers. The inject methods only hand the target to the matching
 * injector, so screens served by one instance share a tracker.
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
import com.norbevia.android.modules.hotel.details.room.AllRoomsActivity;
import com.norbevia.android.modules.hotel.details.room.AllRoomsActivityMembersInjector;
import com.norbevia.android.modules.hotel.details.room.AllRoomsFragment;
import com.norbevia.android.modules.hotel.details.room.AllRoomsFragmentMembersInjector;

import java.util.Map;

public final class AllRoomsComponentImpl implements AllRoomsComponent {
    private javax.inject.Provider<ActivityLifecycleDelegate> basePresenterProvider;

    private javax.inject.Provider<ExperimentTracker> dataSourceProvider;

    private javax.inject.Provider<LowBandwidthManager> serviceProvider;

    private javax.inject.Provider<RatingPromptController> managerProvider;

    private javax.inject.Provider<Tracker> configProvider;

    private javax.inject.Provider<Map<String, Boolean>> filtersProvider;

    private javax.inject.Provider<GallerySwipeState> settingsProvider;

    private javax.inject.Provider<HotelDetailsTracker> ratesProvider;

    /**
     * Built once in initialize and reused for every inject call; each holds the providers it
     * needs, not the values.
     */
    private dagger.MembersInjector<AllRoomsActivity> allRoomsActivityMembersInjector;

    private dagger.MembersInjector<AllRoomsFragment> allRoomsFragmentMembersInjector;

    private AllRoomsComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: the tracker provider reads the config, filters and settings providers, and
     * both injectors read the tracker, so each field must be assigned before it is passed on.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Each of these factories captures the builder's application component and calls its
        // getter anew on every get, so nothing is cached here; a null result throws a
        // NullPointerException with the given message.
        this.basePresenterProvider = new dagger.internal.Factory<ActivityLifecycleDelegate>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ActivityLifecycleDelegate get() {
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getBasePresenter(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.dataSourceProvider = new dagger.internal.Factory<ExperimentTracker>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ExperimentTracker get() {
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.serviceProvider = new dagger.internal.Factory<LowBandwidthManager>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public LowBandwidthManager get() {
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getFormatter(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.managerProvider = new dagger.internal.Factory<RatingPromptController>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public RatingPromptController get() {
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

        // DoubleCheck memoizes: the first get builds one HotelDetailsTracker from the module and
        // the three providers, and later gets on this component return that instance. So an
        // activity and fragment injected by one component see one tracker, while separate builds
        // each get their own.
        this.ratesProvider =
            dagger.internal.DoubleCheck.provider(com.norbevia.android.di.settings.HotelDetailsTrackerFactory.create(
                builder.module,
                configProvider,
                filtersProvider,
                settingsProvider));

        this.allRoomsActivityMembersInjector =
            AllRoomsActivityMembersInjector.create(
                basePresenterProvider,
                dataSourceProvider,
                serviceProvider,
                managerProvider,
                ratesProvider);

        // The fragment needs only the shared tracker and the service provider, so it can use the
        // same component as its activity without a second tracker.
        this.allRoomsFragmentMembersInjector = AllRoomsFragmentMembersInjector.create(ratesProvider, serviceProvider);
    }

    @Override
    public void inject(AllRoomsActivity activity) {
        // Each call reads the application getters again through the providers but reuses the
        // cached tracker.
        allRoomsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AllRoomsFragment fragment) {
        // The tracker the fragment gets is the one the activity got when both use this component.
        allRoomsFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Build may run more than once; each call yields a component with its own tracker.
     */
    public static final class Builder {
        private SettingsModule module;

        private AppComponent2 appComponent;

        private Builder() {
        }

        public AllRoomsComponent build() {
            // The module is optional and defaults to a fresh SettingsModule.
            if (module == null) {
                this.module = new SettingsModule();
            }
            // The application component has no default, so build fails at once rather than leaving
            // every provider to fail later on get.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new AllRoomsComponentImpl(this);
        }

        public Builder appComponent(AppComponent2 appComponent) {
            // Rejects null immediately, so the check in build only catches a setter that was never
            // called.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
