package com.norbevia.android.di.component2;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.di.providers.AnalyticsModule;
import com.norbevia.android.di.providers.AnalyticsProviderFactory;
import com.norbevia.android.di.settings.SettingsModule;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.AboutHotelFragment;
import com.norbevia.android.modules.common.card.AboutHotelFragment_MembersInjector;
import com.norbevia.android.modules.common.card.GuestReviewFragment;
import com.norbevia.android.modules.common.card.GuestReviewFragment_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.hotel.details.card.hero.LowestPricedRoomCardFragment;
import com.norbevia.android.modules.hotel.details.card.hero.LowestPricedRoomCardFragment_MembersInjector;
import com.norbevia.android.modules.hotel.details.card.hero.PropertyDetailsHeroCard;
import com.norbevia.android.modules.hotel.details.card.hero.PropertyDetailsHeroCard_MembersInjector;
import com.norbevia.android.modules.hotel.details.card.map.PropertyDetailsMapCard;
import com.norbevia.android.modules.hotel.details.card.map.PropertyDetailsMapCard_MembersInjector;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity_MembersInjector;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageFragment;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageFragment_MembersInjector;

import java.util.Map;

/**
 * Wires the page activity, page fragment, cards and card fragments in one place. All of them are
 * injected from providers created once in the constructor, so they share the same ratesProvider
 * and serviceProvider objects.
 */
public final class PropertyDetailsComponentImpl implements PropertyDetailsComponent {
    private d.a.a_2<ActivityLifecycleDelegate> basePresenterProvider;

    private d.a.a_2<ExperimentTracker> dataSourceProvider;

    private d.a.a_2<LowBandwidthManager> serviceProvider;

    private d.a.a_2<RatingPromptController> managerProvider;

    private d.a.a_2<Tracker> configProvider;

    private d.a.a_2<Map<String, Boolean>> filtersProvider;

    private d.a.a_2<GallerySwipeState> settingsProvider;

    private d.a.a_2<HotelDetailsTracker> ratesProvider;

    private c.b_2<PropertyDetailsPageActivity> propertyDetailsPageActivityMembersInjector;

    private c.b_2<PropertyDetailsPageFragment> propertyDetailsPageFragmentMembersInjector;

    private d.a.a_2<AnalyticsHelper> sectionProvider;

    private c.b_2<PropertyDetailsHeroCard> propertyDetailsHeroCardMembersInjector;

    private c.b_2<PropertyDetailsMapCard> propertyDetailsMapCardMembersInjector;

    private c.b_2<LowestPricedRoomCardFragment> lowestPricedRoomCardFragmentMembersInjector;

    private c.b_2<AboutHotelFragment> aboutHotelFragmentMembersInjector;

    private c.b_2<GuestReviewFragment> guestReviewFragmentMembersInjector;

    private PropertyDetailsComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.basePresenterProvider = new c.a.c_2<ActivityLifecycleDelegate>() {
            // Captured from the builder at creation; later builder changes do not affect this
            // provider.
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ActivityLifecycleDelegate b() {
                // The message states that getBasePresenter is expected never to return null.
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

        // Built from the config, filters and settings providers, so those three must already be
        // assigned. build has already made builder.module non-null.
        this.ratesProvider =
            c.a.b_2.a(com.norbevia.android.di.module.settings.SettingsFactory_Factory.create(
                builder.module,
                configProvider,
                filtersProvider,
                settingsProvider));

        // Unlike the other injectors here, the activity also receives settingsProvider directly.
        // This is in addition to ratesProvider, which is itself built from settingsProvider.
        this.propertyDetailsPageActivityMembersInjector =
            PropertyDetailsPageActivity_MembersInjector.create(
                basePresenterProvider,
                dataSourceProvider,
                serviceProvider,
                managerProvider,
                ratesProvider,
                settingsProvider);

        this.propertyDetailsPageFragmentMembersInjector = PropertyDetailsPageFragment_MembersInjector.create(ratesProvider);

        // Needs configProvider and the analytics module, which build defaults. It must be assigned
        // before the hero card injector, which reads it.
        this.sectionProvider =
            c.a.b_2.a(AnalyticsProviderFactory.create(builder.propertyDetailsModule, configProvider));

        // The only injector that takes sectionProvider; placing it above the sectionProvider
        // assignment would pass null.
        this.propertyDetailsHeroCardMembersInjector =
            PropertyDetailsHeroCard_MembersInjector.create(ratesProvider, sectionProvider, serviceProvider);

        this.propertyDetailsMapCardMembersInjector =
            PropertyDetailsMapCard_MembersInjector.create(ratesProvider);

        // Takes the same rates and service providers the hero card uses, but not sectionProvider.
        this.lowestPricedRoomCardFragmentMembersInjector =
            LowestPricedRoomCardFragment_MembersInjector.create(ratesProvider, serviceProvider);

        // The about and guest review fragments, like the map card and page fragment, receive
        // ratesProvider alone.
        this.aboutHotelFragmentMembersInjector = AboutHotelFragment_MembersInjector.create(ratesProvider);

        this.guestReviewFragmentMembersInjector = GuestReviewFragment_MembersInjector.create(ratesProvider);
    }

    @Override
    public void inject(PropertyDetailsPageActivity activity) {
        propertyDetailsPageActivityMembersInjector.a(activity);
    }

    @Override
    public void inject(PropertyDetailsPageFragment fragment) {
        propertyDetailsPageFragmentMembersInjector.a(fragment);
    }

    @Override
    public void inject(PropertyDetailsHeroCard card) {
        propertyDetailsHeroCardMembersInjector.a(card);
    }

    @Override
    public void inject(PropertyDetailsMapCard card) {
        propertyDetailsMapCardMembersInjector.a(card);
    }

    @Override
    public void inject(LowestPricedRoomCardFragment fragment) {
        lowestPricedRoomCardFragmentMembersInjector.a(fragment);
    }

    @Override
    public void inject(AboutHotelFragment fragment) {
        aboutHotelFragmentMembersInjector.a(fragment);
    }

    @Override
    public void inject(GuestReviewFragment fragment) {
        guestReviewFragmentMembersInjector.a(fragment);
    }

    public static final class Builder {
        private SettingsModule module;

        private AnalyticsModule propertyDetailsModule;

        private AppComponent2 appComponent;

        private Builder() {
        }

        /**
         * Both modules are optional and fall back to new instances. Only the app component is
         * required, and leaving it unset throws IllegalStateException.
         */
        public PropertyDetailsComponent build() {
            if (module == null) {
                this.module = new SettingsModule();
            }
            if (propertyDetailsModule == null) {
                this.propertyDetailsModule = new AnalyticsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new PropertyDetailsComponentImpl(this);
        }

        public Builder appComponent(AppComponent2 appComponent) {
            // A second call replaces the earlier app component.
            this.appComponent = c.a.g_2.a(appComponent);
            return this;
        }
    }
}
