/*
 * Fills the injected members of the property details page activity and fragment, the hero and map
 * cards, and three card fragments, with objects that the app component supplies. build defaults a
 * SettingsModule and an AnalyticsModule, requires an app component, and hands the builder to the
 * private constructor, which wires everything in one initialize call. Seven app component
 * providers are made first. A memoized HotelDetailsTracker provider is then built from three of
 * them and the settings module, and a memoized AnalyticsHelper provider from configProvider and
 * the analytics module. Seven members injectors follow, and each inject method only delegates to
 * one of them.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.di.providers.AnalyticsModule;
import com.norbevia.android.di.providers.AnalyticsHelperFactory;
import com.norbevia.android.di.settings.SettingsModule;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.AboutHotelFragment;
import com.norbevia.android.modules.common.card.AboutHotelFragmentInjector;
import com.norbevia.android.modules.common.card.GuestReviewFragment;
import com.norbevia.android.modules.common.card.GuestReviewFragmentInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.hotel.details.card.hero.LowestPricedRoomCardFragment;
import com.norbevia.android.modules.hotel.details.card.hero.LowestPricedRoomCardFragmentMembersInjector;
import com.norbevia.android.modules.hotel.details.card.hero.PropertyDetailsHeroCard;
import com.norbevia.android.modules.hotel.details.card.hero.PropertyDetailsHeroCardMembersInjector;
import com.norbevia.android.modules.hotel.details.card.map.PropertyDetailsMapCard;
import com.norbevia.android.modules.hotel.details.card.map.PropertyDetailsMapCard_MembersInjector;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivityInjector;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageFragment;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageFragmentInjector;

import java.util.Map;

/**
 * Wires the page activity, page fragment, cards and card fragments in one place. All of them are
 * injected from providers created once in the constructor, so they share the same ratesProvider
 * and serviceProvider objects.
 */
public final class PropertyDetailsComponentImpl implements PropertyDetailsComponent {
    /**
     * Set once in initialize and never reassigned; the order of assignment there is what the later
     * providers rely on.
     */
    private javax.inject.Provider<ActivityLifecycleDelegate> basePresenterProvider;

    private javax.inject.Provider<ExperimentTracker> dataSourceProvider;

    private javax.inject.Provider<LowBandwidthManager> serviceProvider;

    private javax.inject.Provider<RatingPromptController> managerProvider;

    private javax.inject.Provider<Tracker> configProvider;

    private javax.inject.Provider<Map<String, Boolean>> filtersProvider;

    private javax.inject.Provider<GallerySwipeState> settingsProvider;

    /**
     * Wrapped by DoubleCheck, so every get on one component yields the same HotelDetailsTracker;
     * all seven injectors are given this provider.
     */
    private javax.inject.Provider<HotelDetailsTracker> ratesProvider;

    /**
     * Each of the seven injector fields below serves one inject method.
     */
    private dagger.MembersInjector<PropertyDetailsPageActivity> propertyDetailsPageActivityMembersInjector;

    private dagger.MembersInjector<PropertyDetailsPageFragment> propertyDetailsPageFragmentMembersInjector;

    /**
     * Also wrapped by DoubleCheck: there is one AnalyticsHelper per component, built on first get
     * from configProvider and the analytics module.
     */
    private javax.inject.Provider<AnalyticsHelper> sectionProvider;

    private dagger.MembersInjector<PropertyDetailsHeroCard> propertyDetailsHeroCardMembersInjector;

    private dagger.MembersInjector<PropertyDetailsMapCard> propertyDetailsMapCardMembersInjector;

    private dagger.MembersInjector<LowestPricedRoomCardFragment> lowestPricedRoomCardFragmentMembersInjector;

    private dagger.MembersInjector<AboutHotelFragment> aboutHotelFragmentMembersInjector;

    private dagger.MembersInjector<GuestReviewFragment> guestReviewFragmentMembersInjector;

    /**
     * Only Builder.build calls this, after both modules are defaulted and the app component is
     * checked.
     */
    private PropertyDetailsComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Returns an empty builder; only the app component must be supplied before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // No caching here: each get calls getBasePresenter anew.
        this.basePresenterProvider = new dagger.internal.Factory<ActivityLifecycleDelegate>() {
            // Captured from the builder at creation; later builder changes do not affect this
            // provider.
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ActivityLifecycleDelegate get() {
                // The message states that getBasePresenter is expected never to return null.
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getBasePresenter(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.dataSourceProvider = new dagger.internal.Factory<ExperimentTracker>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ExperimentTracker get() {
                // A null from getPreferenceStore throws NullPointerException with the message
                // given, at the moment get is called.
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.serviceProvider = new dagger.internal.Factory<LowBandwidthManager>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public LowBandwidthManager get() {
                // serviceProvider's LowBandwidthManager comes from getFormatter; three targets
                // receive it: the activity, the hero card and the lowest priced room fragment.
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

        // configProvider is passed to both ratesProvider and sectionProvider, the two DoubleCheck
        // providers below.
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
                // An empty flag map passes this check; only null throws.
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.settingsProvider = new dagger.internal.Factory<GallerySwipeState>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public GallerySwipeState get() {
                // getPreferencesStore supplies GallerySwipeState, used by ratesProvider and also
                // passed directly to the page activity injector.
                return dagger.internal.Preconditions.checkNotNull(this.appComponent.getPreferencesStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Built from the config, filters and settings providers, so those three must already be
        // assigned. build has already made builder.module non-null.
        this.ratesProvider =
            dagger.internal.DoubleCheck.provider(com.norbevia.android.di.settings.HotelDetailsTrackerFactory.create(
                builder.module,
                configProvider,
                filtersProvider,
                settingsProvider));

        // Unlike the other injectors here, the activity also receives settingsProvider directly.
        // This is in addition to ratesProvider, which is itself built from settingsProvider.
        this.propertyDetailsPageActivityMembersInjector =
            PropertyDetailsPageActivityInjector.create(
                basePresenterProvider,
                dataSourceProvider,
                serviceProvider,
                managerProvider,
                ratesProvider,
                settingsProvider);

        // Uses only ratesProvider, so it could be created anywhere after that assignment.
        this.propertyDetailsPageFragmentMembersInjector = PropertyDetailsPageFragmentInjector.create(ratesProvider);

        // Needs configProvider and the analytics module, which build defaults. It must be assigned
        // before the hero card injector, which reads it.
        this.sectionProvider =
            dagger.internal.DoubleCheck.provider(AnalyticsHelperFactory.create(builder.propertyDetailsModule, configProvider));

        // The only injector that takes sectionProvider; placing it above the sectionProvider
        // assignment would pass null.
        this.propertyDetailsHeroCardMembersInjector =
            PropertyDetailsHeroCardMembersInjector.create(ratesProvider, sectionProvider, serviceProvider);

        // The map card likewise depends only on ratesProvider, so its position relative to
        // sectionProvider does not matter.
        this.propertyDetailsMapCardMembersInjector =
            PropertyDetailsMapCard_MembersInjector.create(ratesProvider);

        // Takes the same rates and service providers the hero card uses, but not sectionProvider.
        this.lowestPricedRoomCardFragmentMembersInjector =
            LowestPricedRoomCardFragmentMembersInjector.create(ratesProvider, serviceProvider);

        // The about and guest review fragments, like the map card and page fragment, receive
        // ratesProvider alone.
        this.aboutHotelFragmentMembersInjector = AboutHotelFragmentInjector.create(ratesProvider);

        // This is the last assignment; after initialize returns, every injector field has been
        // assigned.
        this.guestReviewFragmentMembersInjector = GuestReviewFragmentInjector.create(ratesProvider);
    }

    @Override
    public void inject(PropertyDetailsPageActivity activity) {
        // Delegates to the activity injector; its tracker provider is the same one the cards and
        // fragments of this component use.
        propertyDetailsPageActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PropertyDetailsPageFragment fragment) {
        // The page fragment and cards share a tracker only when they are injected from the same
        // component instance; a second component builds its own.
        propertyDetailsPageFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(PropertyDetailsHeroCard card) {
        // Injects the rates, section and service providers, in that order, into the hero card.
        propertyDetailsHeroCardMembersInjector.injectMembers(card);
    }

    @Override
    public void inject(PropertyDetailsMapCard card) {
        // The map card receives only the shared tracker provider.
        propertyDetailsMapCardMembersInjector.injectMembers(card);
    }

    @Override
    public void inject(LowestPricedRoomCardFragment fragment) {
        // Gets the serviceProvider that the activity and hero card also use.
        lowestPricedRoomCardFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(AboutHotelFragment fragment) {
        // Injects the about hotel fragment; its tracker provider is the same DoubleCheck instance
        // the page activity gets.
        aboutHotelFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(GuestReviewFragment fragment) {
        // Like the other inject methods, this assumes initialize has completed, which the
        // constructor guarantees.
        guestReviewFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Holds two optional modules and the required app component until build.
     */
    public static final class Builder {
        private SettingsModule module;

        /**
         * Typed AnalyticsModule; it goes only into AnalyticsHelperFactory.create.
         */
        private AnalyticsModule propertyDetailsModule;

        private AppComponent2 appComponent;

        private Builder() {
        }

        /**
         * Both modules are optional and fall back to new instances. Only the app component is
         * required, and leaving it unset throws IllegalStateException.
         */
        public PropertyDetailsComponent build() {
            // Both module defaults run before the app component check, so a failed build leaves
            // them set on the builder for a retry.
            if (module == null) {
                this.module = new SettingsModule();
            }
            // A second build with this builder reuses the AnalyticsModule from the first, so both
            // components share it.
            if (propertyDetailsModule == null) {
                this.propertyDetailsModule = new AnalyticsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            // initialize reads all three builder fields, which are non-null by this point.
            return new PropertyDetailsComponentImpl(this);
        }

        /**
         * A null argument fails here with NullPointerException, before build is reached.
         */
        public Builder appComponent(AppComponent2 appComponent) {
            // A second call replaces the earlier app component.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            // Returns the builder so the call chains into build.
            return this;
        }
    }
}
