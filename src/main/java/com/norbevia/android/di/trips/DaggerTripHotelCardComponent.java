/*
 * Builds the injector for a TripHotelCardFragment from a parent TripDetailsComponent. Two
 * factories forward to the parent's getRepositoryProvider() and getDataProvider() on every get(),
 * and both feed the fragment's members injector used by inject(). Nothing is memoized here, so the
 * MapPresenter is the parent's shared one.
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.trips.details.cards.hotel.TripHotelCardFragment;
import com.norbevia.android.modules.trips.details.cards.hotel.TripHotelCardFragmentInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerTripHotelCardComponent implements TripHotelCardComponent {

    private MembersInjector<TripHotelCardFragment> tripHotelCardFragmentInjectorMembersInjector;
    private Provider<LowBandwidthManager> getRepositoryProvider;
    private Provider<MapPresenter> getDataProvider;

    /**
     * Private; only build() constructs it, passing itself.
     */
    private DaggerTripHotelCardComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Holds the parent captured at creation; a null from the parent throws
        // NullPointerException with this message rather than being injected.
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

        // Created after both providers so that neither is captured as null.
        this.tripHotelCardFragmentInjectorMembersInjector =
                TripHotelCardFragmentInjector.create(getRepositoryProvider, getDataProvider);
    }

    @Override
    public void inject(TripHotelCardFragment fragment) {
        tripHotelCardFragmentInjectorMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private TripDetailsComponent tripDetailsComponent;

        private Builder() {
        }

        /**
         * No modules are needed, so the parent component is the only requirement; without it this
         * throws IllegalStateException.
         */
        public TripHotelCardComponent build() {
            if (tripDetailsComponent == null) {
                throw new IllegalStateException(TripDetailsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerTripHotelCardComponent(this);
        }

        /**
         * Rejects null with NullPointerException; TripHotelCardComponent.Factory2 supplies the
         * most recently created trip-details component here.
         */
        public Builder tripDetailsComponent(TripDetailsComponent tripDetailsComponent) {
            this.tripDetailsComponent = Preconditions.checkNotNull(tripDetailsComponent);
            return this;
        }
    }
}
