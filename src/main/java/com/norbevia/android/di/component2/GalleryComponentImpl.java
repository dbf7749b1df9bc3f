package com.norbevia.android.di.component2;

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
    private d.a.a_2<ActivityLifecycleDelegate> basePresenterProvider;

    private d.a.a_2<ExperimentTracker> dataSourceProvider;

    private d.a.a_2<LowBandwidthManager> serviceProvider;

    private d.a.a_2<RatingPromptController> managerProvider;

    private d.a.a_2<Tracker> configProvider;

    private d.a.a_2<Map<String, Boolean>> filtersProvider;

    private d.a.a_2<GallerySwipeState> settingsProvider;

    private d.a.a_2<HotelDetailsTracker> ratesProvider;

    private c.b_2<TabletGalleryActivity> tabletGalleryActivityMembersInjector;

    private c.b_2<GalleryActivity> galleryActivityMembersInjector;

    private GalleryComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.basePresenterProvider = new c.a.c_2<ActivityLifecycleDelegate>() {
            // Captured from the builder when this provider is made; later builder changes do not
            // reach it.
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ActivityLifecycleDelegate b() {
                // The message states the expectation that getBasePresenter never returns null.
                return c.a.g_2.a(this.appComponent.getBasePresenter(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.dataSourceProvider = new c.a.c_2<ExperimentTracker>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ExperimentTracker b() {
                return c.a.g_2.a(this.appComponent.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.serviceProvider = new c.a.c_2<LowBandwidthManager>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public LowBandwidthManager b() {
                return c.a.g_2.a(this.appComponent.getFormatter(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.managerProvider = new c.a.c_2<RatingPromptController>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public RatingPromptController b() {
                return c.a.g_2.a(this.appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.configProvider = new c.a.c_2<Tracker>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Tracker b() {
                return c.a.g_2.a(this.appComponent.getConfiguration(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.filtersProvider = new c.a.c_2<Map<String, Boolean>>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Map<String, Boolean> b() {
                return c.a.g_2.a(this.appComponent.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.settingsProvider = new c.a.c_2<GallerySwipeState>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public GallerySwipeState b() {
                return c.a.g_2.a(this.appComponent.getPreferencesStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Reads configProvider, filtersProvider and settingsProvider, so all three must be
        // assigned above; moving this line up would hand it null fields. build has already
        // defaulted builder.module.
        this.ratesProvider =
            c.a.b_2.a(com.norbevia.android.di.module.settings.SettingsFactory_Factory.create(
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
        tabletGalleryActivityMembersInjector.a(activity);
    }

    @Override
    public void inject(GalleryActivity activity) {
        galleryActivityMembersInjector.a(activity);
    }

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
            if (module == null) {
                this.module = new SettingsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new GalleryComponentImpl(this);
        }

        public Builder appComponent(AppComponent2 appComponent) {
            // Setting it again overwrites the earlier value.
            this.appComponent = c.a.g_2.a(appComponent);
            return this;
        }
    }
}
