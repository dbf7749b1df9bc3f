package com.norbevia.android.di.component2;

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
import com.norbevia.android.modules.hotel.tabs.presenter.HotelDetailsHotelErrorActivity_MembersInjector;
import com.norbevia.android.modules.tablet.hotel.details.presenter.TabletHotelDetailsHotelErrorActivity;
import com.norbevia.android.modules.tablet.hotel.details.presenter.TabletHotelDetailsHotelErrorActivity_MembersInjector;

import java.util.Map;

/**
 * Implements HotelErrorComponent for both the phone and tablet hotel error activities. Every
 * provider is created once in the constructor and shared by both injectors.
 */
public final class HotelDetailsErrorComponentImpl implements HotelErrorComponent {
    private d.a.a_2<ActivityLifecycleDelegate> basePresenterProvider;

    private d.a.a_2<ExperimentTracker> dataSourceProvider;

    private d.a.a_2<LowBandwidthManager> serviceProvider;

    private d.a.a_2<RatingPromptController> managerProvider;

    private d.a.a_2<Tracker> configProvider;

    private d.a.a_2<Map<String, Boolean>> filtersProvider;

    private d.a.a_2<GallerySwipeState> settingsProvider;

    private d.a.a_2<HotelDetailsTracker> ratesProvider;

    private c.b_2<HotelDetailsHotelErrorActivity> hotelDetailsHotelErrorActivityMembersInjector;

    private c.b_2<TabletHotelDetailsHotelErrorActivity> tabletHotelDetailsHotelErrorActivityMembersInjector;

    private HotelDetailsErrorComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.basePresenterProvider = new c.a.c_2<ActivityLifecycleDelegate>() {
            // Taken from the builder at creation time, so this provider keeps the app component
            // that was set when build ran.
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ActivityLifecycleDelegate b() {
                // The message documents that getBasePresenter is expected not to return null.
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

        // Depends on the config, filters and settings providers assigned just above; running this
        // first would pass nulls. build sets builder.module, so it is never null here.
        this.ratesProvider =
            c.a.b_2.a(com.norbevia.android.di.module.settings.SettingsFactory_Factory.create(
                builder.module,
                configProvider,
                filtersProvider,
                settingsProvider));

        // Placed after ratesProvider, which it reads. It gets the same five providers as the
        // tablet injector below.
        this.hotelDetailsHotelErrorActivityMembersInjector =
            HotelDetailsHotelErrorActivity_MembersInjector.create(
                basePresenterProvider,
                dataSourceProvider,
                serviceProvider,
                managerProvider,
                ratesProvider);

        this.tabletHotelDetailsHotelErrorActivityMembersInjector =
            TabletHotelDetailsHotelErrorActivity_MembersInjector.create(
                basePresenterProvider,
                dataSourceProvider,
                serviceProvider,
                managerProvider,
                ratesProvider);
    }

    @Override
    public void inject(HotelDetailsHotelErrorActivity activity) {
        hotelDetailsHotelErrorActivityMembersInjector.a(activity);
    }

    @Override
    public void inject(TabletHotelDetailsHotelErrorActivity activity) {
        tabletHotelDetailsHotelErrorActivityMembersInjector.a(activity);
    }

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
            if (module == null) {
                this.module = new SettingsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new HotelDetailsErrorComponentImpl(this);
        }

        public Builder appComponent(AppComponent2 appComponent) {
            // Calling this again replaces the earlier app component.
            this.appComponent = c.a.g_2.a(appComponent);
            return this;
        }
    }
}
