/*
 * Builds the injector for a TripsAboutHotelFragment, whose single dependency, a
 * HotelDetailsTracker, is fetched from a parent TripDetailsComponent; inject() hands that provider
 * to the fragment's members injector.
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.modules.common.card.TripsAboutHotelFragment;
import com.norbevia.android.modules.common.card.TripsAboutHotelFragmentInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerTripsAboutHotelComponent implements TripsAboutHotelComponent {

    private MembersInjector<TripsAboutHotelFragment> tripsAboutHotelFragmentInjectorMembersInjector;
    private Provider<HotelDetailsTracker> getReviewsRepositoryProvider;

    /**
     * Private; reached only through build(), which passes itself.
     */
    private DaggerTripsAboutHotelComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Each get() calls getReviewsRepositoryProvider() on the parent, which returns its cached
        // HotelDetailsTracker. Every fragment injected from one trip details component therefore
        // shares it.
        this.getReviewsRepositoryProvider = new Factory<HotelDetailsTracker>() {
            private final TripDetailsComponent tripDetailsComponent = builder.tripDetailsComponent;

            // A null tracker from the parent throws NullPointerException with the message below
            // instead of reaching the fragment.
            @Override
            public HotelDetailsTracker get() {
                return Preconditions.checkNotNull(
                        tripDetailsComponent.getReviewsRepositoryProvider(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Must follow the provider's assignment, since the provider's current value is what the
        // injector captures.
        this.tripsAboutHotelFragmentInjectorMembersInjector =
                TripsAboutHotelFragmentInjector.create(getReviewsRepositoryProvider);
    }

    @Override
    public void inject(TripsAboutHotelFragment fragment) {
        tripsAboutHotelFragmentInjectorMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private TripDetailsComponent tripDetailsComponent;

        private Builder() {
        }

        /**
         * Requires only the parent; building without it throws IllegalStateException, and each
         * call returns a new component over the same parent.
         */
        public TripsAboutHotelComponent build() {
            if (tripDetailsComponent == null) {
                throw new IllegalStateException(TripDetailsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerTripsAboutHotelComponent(this);
        }

        /**
         * Rejects null with NullPointerException; Factory2 passes
         * TripDetailsComponent.Instances.get(), so the parent is the most recently created one.
         */
        public Builder tripDetailsComponent(TripDetailsComponent tripDetailsComponent) {
            this.tripDetailsComponent = Preconditions.checkNotNull(tripDetailsComponent);
            return this;
        }
    }
}
