/*
 * Builds the injection graph for a TripHeroCardFragment on top of a TripDetailsComponent instead
 * of the app component. Four factories forward to the parent's getters on every get(). From them,
 * initialize() builds a location fetcher, a button-ready callback and a button drop-in presenter
 * from ReservationModule, and a memoized cancellation policy text builder from
 * CancellationPolicyModule. inject() hands the repository, data, reservation button binder and
 * cancellation policy providers to the fragment's members injector. The MapPresenter it receives
 * is the parent's memoized one.
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ButtonReadyCallback;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.button.location.LocationFetcher;
import com.norbevia.android.button.presenter.ButtonDropinPresenter;
import com.norbevia.android.di.providers.ReservationButtonBinderFactory;
import com.norbevia.android.di.providers.ButtonReadyCallbackFactory;
import com.norbevia.android.di.providers.ReservationModule;
import com.norbevia.android.di.providers.LocationFetcherFactory;
import com.norbevia.android.di.providers.ButtonDropinPresenterFactory;
import com.norbevia.android.di.providers.CancellationPolicyModule;
import com.norbevia.android.di.providers.CancellationPolicyProvider;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.trips.details.cards.hero.TripHeroCardFragment;
import com.norbevia.android.modules.trips.details.cards.hero.TripHeroCardFragment_MembersInjector;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.text.CancellationPolicyTextBuilder;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerTripHeroCardComponent implements TripHeroCardComponent {

    private MembersInjector<TripHeroCardFragment> tripHeroCardFragmentMembersInjector;
    private Provider<LowBandwidthManager> getRepositoryProvider;
    private Provider<MapPresenter> getDataProvider;
    private Provider<HcomBaseActivity> getActivityProvider;
    private Provider<Tracker> getHotelProvider;
    private Provider<ButtonDropinPresenter> getButtonDropinPresenterProvider;
    private Provider<ButtonReadyCallback> buttonReadyCallbackProvider;
    private Provider<LocationFetcher> locationFetcherProvider;
    /**
     * The only provider memoized in this component: one CancellationPolicyTextBuilder per
     * component, built on the first get().
     */
    private Provider<CancellationPolicyTextBuilder> cancellationPolicyProvider;

    /**
     * The assert runs only with JVM assertions enabled; build() always passes itself.
     */
    private DaggerTripHeroCardComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Copies builder.tripDetailsComponent at creation and calls the parent's getter on every
        // get(); a null answer throws NullPointerException with this message. The next three
        // factories do the same for the other parent getters.
        this.getRepositoryProvider = new Factory<LowBandwidthManager>() {
            private final TripDetailsComponent tripDetailsComponent = builder.tripDetailsComponent;

            @Override
            public LowBandwidthManager get() {
                return Preconditions.checkNotNull(
                        tripDetailsComponent.getRepositoryProvider(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.getDataProvider = new Factory<MapPresenter>() {
            private final TripDetailsComponent tripDetailsComponent = builder.tripDetailsComponent;

            @Override
            public MapPresenter get() {
                return Preconditions.checkNotNull(
                        tripDetailsComponent.getDataProvider(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.getActivityProvider = new Factory<HcomBaseActivity>() {
            private final TripDetailsComponent tripDetailsComponent = builder.tripDetailsComponent;

            @Override
            public HcomBaseActivity get() {
                return Preconditions.checkNotNull(
                        tripDetailsComponent.getActivityProvider(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Must follow getActivityProvider, whose current value is captured; these reservation
        // providers are not memoized here, so each get() goes through the factory again.
        this.locationFetcherProvider = LocationFetcherFactory.create(builder.reservationModule, getActivityProvider);

        this.getHotelProvider = new Factory<Tracker>() {
            private final TripDetailsComponent tripDetailsComponent = builder.tripDetailsComponent;

            @Override
            public Tracker get() {
                return Preconditions.checkNotNull(
                        tripDetailsComponent.getHotelProvider(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Needs getHotelProvider, assigned just above; it receives the parent's Tracker.
        this.buttonReadyCallbackProvider = ButtonReadyCallbackFactory.create(builder.reservationModule, getHotelProvider);

        // Built from the activity, location fetcher and callback providers, so it must come after
        // all three.
        this.getButtonDropinPresenterProvider =
                ButtonDropinPresenterFactory.create(
                        builder.reservationModule, getActivityProvider, locationFetcherProvider, buttonReadyCallbackProvider);

        // Also depends on getActivityProvider; wrapped in DoubleCheck so repeated injections from
        // one component get the same text builder.
        this.cancellationPolicyProvider = DoubleCheck.provider(
                CancellationPolicyProvider.create(builder.cancellationPolicyModule, getActivityProvider));

        // The ReservationButtonBinderFactory is created inline and held only by the injector, since
        // nothing else here uses it.
        this.tripHeroCardFragmentMembersInjector =
                TripHeroCardFragment_MembersInjector.create(
                        getRepositoryProvider,
                        getDataProvider,
                        ReservationButtonBinderFactory.create(builder.reservationModule, getButtonDropinPresenterProvider),
                        cancellationPolicyProvider);
    }

    @Override
    public void inject(TripHeroCardFragment fragment) {
        tripHeroCardFragmentMembersInjector.injectMembers(fragment);
    }


    /**
     * Each build() returns a new component, so two components built from one builder hold separate
     * memoized cancellation policy builders.
     */
    public static final class Builder {
        private ReservationModule reservationModule;
        private CancellationPolicyModule cancellationPolicyModule;
        private TripDetailsComponent tripDetailsComponent;

        private Builder() {
        }

        /**
         * Fills in default ReservationModule and CancellationPolicyModule instances, which have no
         * setters, then requires the parent component.
         */
        public TripHeroCardComponent build() {
            if (reservationModule == null) {
                this.reservationModule = new ReservationModule();
            }
            if (cancellationPolicyModule == null) {
                this.cancellationPolicyModule = new CancellationPolicyModule();
            }
            if (tripDetailsComponent == null) {
                throw new IllegalStateException(TripDetailsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerTripHeroCardComponent(this);
        }

        /**
         * TripHeroCardComponent.Factory2 passes TripDetailsComponent.Instances.get() here, so a
         * cleared parent reference makes this call throw NullPointerException.
         */
        public Builder tripDetailsComponent(TripDetailsComponent tripDetailsComponent) {
            this.tripDetailsComponent = Preconditions.checkNotNull(tripDetailsComponent);
            return this;
        }
    }
}
