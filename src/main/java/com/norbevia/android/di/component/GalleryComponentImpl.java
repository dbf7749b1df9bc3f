/*
 * Fills the injected members of the phone and tablet gallery activities with objects that the app
 * component supplies. Builder.build gives the builder a default SettingsModule, rejects a missing
 * app component, and passes itself to the private constructor, which runs initialize once.
 * initialize wraps seven app component getters as providers. It combines three of them with the
 * module into a memoized HotelDetailsTracker provider, then builds one members injector per
 * activity from five providers. The two inject methods only delegate to those injectors, so all
 * wiring is finished before any inject call can be made.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.di.settings.SettingsModule;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.gallery.GalleryActivity;
import com.norbevia.android.modules.common.gallery.GalleryActivity_MembersInjector;
import com.norbevia.android.modules.common.gallery.TabletGalleryActivity;
import com.norbevia.android.modules.common.gallery.TabletGalleryActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;

import java.util.Map;

/**
 * All providers and injectors are built once in the constructor. The tablet and phone gallery
 * activities injected through one instance therefore draw from the same provider objects.
 */
public final class GalleryComponentImpl implements GalleryComponent {
    /**
     * Every field here is written only by initialize and never reassigned, so the wiring stays
     * fixed for the life of the component.
     */
    private javax.inject.Provider<ActivityLifecycleDelegate> basePresenterProvider;

    private javax.inject.Provider<ExperimentTracker> dataSourceProvider;

    private javax.inject.Provider<LowBandwidthManager> serviceProvider;

    private javax.inject.Provider<RatingPromptController> managerProvider;

    private javax.inject.Provider<Tracker> configProvider;

    private javax.inject.Provider<Map<String, Boolean>> filtersProvider;

    private javax.inject.Provider<GallerySwipeState> settingsProvider;

    /**
     * Wrapped by DoubleCheck in initialize, so the first get builds a HotelDetailsTracker and
     * every later get on this component returns that same object; a second component gets its own
     * tracker.
     */
    private javax.inject.Provider<HotelDetailsTracker> ratesProvider;

    /**
     * Both injectors are created once and reused for every inject call made on this component.
     */
    private dagger.MembersInjector<TabletGalleryActivity> tabletGalleryActivityMembersInjector;

    private dagger.MembersInjector<GalleryActivity> galleryActivityMembersInjector;

    /**
     * Private, so an instance only comes from Builder.build after its null checks have passed.
     */
    private GalleryComponentImpl(Builder builder) {
        // Checked only when the JVM runs with assertions on; build always passes its own builder,
        // so the value is never null on that path.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Returns an empty builder; appComponent must be called on it before build, or build throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // A Factory caches nothing: each get calls getBasePresenter again, so whether injected
        // objects share one delegate is up to the app component.
        this.basePresenterProvider = new dagger.internal.Factory<ActivityLifecycleDelegate>() {
            // Captured from the builder when this provider is made; later builder changes do not
            // reach it.
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ActivityLifecycleDelegate get() {
                // The message states the expectation that getBasePresenter never returns null.
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getBasePresenter(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // dataSourceProvider supplies the ExperimentTracker that getPreferenceStore returns; the
        // field names below do not follow the getters they call.
        this.dataSourceProvider = new dagger.internal.Factory<ExperimentTracker>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ExperimentTracker get() {
                // A null from the getter surfaces as NullPointerException carrying this message
                // when get is called, not while the component is being built.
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

        // getPreferencesStore, with an s, supplies GallerySwipeState and is a different getter
        // from the getPreferenceStore behind dataSourceProvider.
        this.settingsProvider = new dagger.internal.Factory<GallerySwipeState>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public GallerySwipeState get() {
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getPreferencesStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Reads configProvider, filtersProvider and settingsProvider, so all three must be
        // assigned above; moving this line up would hand it null fields. build has already
        // defaulted builder.module.
        this.ratesProvider =
            dagger.internal.DoubleCheck.provider(com.norbevia.android.di.settings.HotelDetailsTrackerFactory.create(
                builder.module,
                configProvider,
                filtersProvider,
                settingsProvider));

        // Both activity injectors follow ratesProvider and take the same five providers in the
        // same order.
        this.tabletGalleryActivityMembersInjector =
            TabletGalleryActivity_MembersInjector.create(
                basePresenterProvider,
                dataSourceProvider,
                serviceProvider,
                managerProvider,
                ratesProvider);

        // The phone activity receives exactly the providers the tablet activity does.
        this.galleryActivityMembersInjector =
            GalleryActivity_MembersInjector.create(
                basePresenterProvider,
                dataSourceProvider,
                serviceProvider,
                managerProvider,
                ratesProvider);
    }

    @Override
    public void inject(TabletGalleryActivity activity) {
        // Injects the tablet activity through providers shared with any phone activity injected
        // from this same instance.
        tabletGalleryActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(GalleryActivity activity) {
        // Uses the same five providers as the tablet path, so any get on ratesProvider from either
        // activity returns one tracker per component.
        galleryActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Fields start null; only appComponent has a setter, so build fills in module.
     */
    public static final class Builder {
        private SettingsModule module;

        private AppComponent2 appComponent;

        private Builder() {
        }

        /**
         * A missing settings module is replaced by a new one. A missing app component throws
         * IllegalStateException, so no component exists without one.
         */
        public GalleryComponent build() {
            // Calling build twice on one builder reuses the module made the first time, so both
            // components share one SettingsModule.
            if (module == null) {
                this.module = new SettingsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            // The builder is handed over whole; initialize reads appComponent and module from it.
            return new GalleryComponentImpl(this);
        }

        /**
         * checkNotNull without a message throws NullPointerException on a null argument here,
         * before build's own check is ever reached.
         */
        public Builder appComponent(AppComponent2 appComponent) {
            // Setting it again overwrites the earlier value.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
