/*
 * Fills the injected members of a hybrid booking fragment with objects that the app component
 * supplies, and also builds an injector for the activity. build gives the builder a default
 * SettingsModule, requires an app component, and hands the builder to the private constructor,
 * which wires everything in one initialize call. Four app component providers feed the activity
 * injector. Three more join the module in a memoized HotelDetailsTracker provider, which alone
 * feeds the fragment injector. The single inject method delegates to the fragment injector.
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
import com.norbevia.android.modules.hotel.details.room.HybridBookingActivity;
import com.norbevia.android.modules.hotel.details.room.HybridBookingActivityMembersInjector;
import com.norbevia.android.modules.hotel.details.room.HybridBookingFragment;
import com.norbevia.android.modules.hotel.details.room.HybridBookingFragmentMembersInjector;

import java.util.Map;

/**
 * Providers are wired once in the constructor. The activity and fragment injectors built from them
 * are kept for the life of this object.
 */
public final class HybridBookingComponentImpl implements HybridBookingComponent {
    /**
     * All fields are set once in initialize; their declared order matches the order of assignment
     * there.
     */
    private javax.inject.Provider<ActivityLifecycleDelegate> basePresenterProvider;

    private javax.inject.Provider<ExperimentTracker> dataSourceProvider;

    private javax.inject.Provider<LowBandwidthManager> serviceProvider;

    private javax.inject.Provider<RatingPromptController> managerProvider;

    /**
     * Assigned midway through initialize, before the config, filters and settings providers exist.
     */
    private dagger.MembersInjector<HybridBookingActivity> hybridBookingActivityMembersInjector;

    private javax.inject.Provider<Tracker> configProvider;

    private javax.inject.Provider<Map<String, Boolean>> filtersProvider;

    private javax.inject.Provider<GallerySwipeState> settingsProvider;

    /**
     * A DoubleCheck wrapper: the tracker is built on the first get, and the same object is
     * returned for every get after that on this instance.
     */
    private javax.inject.Provider<HotelDetailsTracker> ratesProvider;

    /**
     * The last field assigned, since it needs ratesProvider.
     */
    private dagger.MembersInjector<HybridBookingFragment> hybridBookingFragmentMembersInjector;

    /**
     * Private; build is the only caller and passes its own builder.
     */
    private HybridBookingComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Returns a fresh builder with no app component; build fails until one is set.
     */
    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // The Factory stores only the app component and calls getBasePresenter on every get.
        this.basePresenterProvider = new dagger.internal.Factory<ActivityLifecycleDelegate>() {
            // Copied from the builder when this provider is created; later changes to the builder
            // do not reach this provider.
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ActivityLifecycleDelegate get() {
                // The message marks getBasePresenter as expected never to return null.
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getBasePresenter(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.dataSourceProvider = new dagger.internal.Factory<ExperimentTracker>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ExperimentTracker get() {
                // A null from getPreferenceStore makes this get throw NullPointerException with
                // the message given.
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.serviceProvider = new dagger.internal.Factory<LowBandwidthManager>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public LowBandwidthManager get() {
                // serviceProvider's LowBandwidthManager comes from getFormatter, read anew on each
                // get.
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

        // Needs only the first four providers, so it can be built before the config, filters and
        // settings providers exist. Passing ratesProvider here would mean moving this below the
        // ratesProvider assignment.
        this.hybridBookingActivityMembersInjector =
            HybridBookingActivityMembersInjector.create(
                basePresenterProvider,
                dataSourceProvider,
                serviceProvider,
                managerProvider);

        // From here on, the providers serve only the rates tracker and, through it, the fragment.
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
            public Map<String,Boolean> get() {
                // getFeatureFlags may return an empty map; only null is rejected.
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.settingsProvider = new dagger.internal.Factory<GallerySwipeState>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public GallerySwipeState get() {
                // getPreferencesStore supplies the GallerySwipeState passed to
                // HotelDetailsTrackerFactory below.
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getPreferencesStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Reads configProvider, filtersProvider and settingsProvider, so it must stay after all
        // three. build guarantees builder.module is not null.
        this.ratesProvider =
            dagger.internal.DoubleCheck.provider(com.norbevia.android.di.settings.HotelDetailsTrackerFactory.create(
                builder.module,
                configProvider,
                filtersProvider,
                settingsProvider));

        // The fragment receives ratesProvider only.
        this.hybridBookingFragmentMembersInjector = HybridBookingFragmentMembersInjector.create(ratesProvider);
    }

    @Override
    public void inject(HybridBookingFragment fragment) {
        // Injects the fragment through ratesProvider; any get on that provider within one
        // component returns the same tracker.
        hybridBookingFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Builder state lives until build; module defaults and appComponent is required.
     */
    public static final class Builder {
        private SettingsModule module;

        private AppComponent2 appComponent;

        private Builder() {
        }

        /**
         * Defaults the settings module but not the app component. Without an app component,
         * IllegalStateException is thrown and no providers are created.
         */
        public HybridBookingComponent build() {
            // After one build the module stays set on the builder, so a second build shares it.
            if (module == null) {
                this.module = new SettingsModule();
            }
            // The default module is assigned before this check, so a failed build still leaves it
            // on the builder.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            // Returned as HybridBookingComponent, the interface type.
            return new HybridBookingComponentImpl(this);
        }

        /**
         * A null argument throws NullPointerException here, so build's null check only catches a
         * setter that was never called.
         */
        public Builder appComponent(AppComponent2 appComponent) {
            // A later call overwrites the app component set before.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            // Returning the builder lets this call chain into build.
            return this;
        }
    }
}
