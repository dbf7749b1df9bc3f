/*
 * Builds the injector for a TripsGuestReviewFragment, drawing its one HotelDetailsTracker
 * dependency from a parent TripDetailsComponent; inject() passes that provider to the fragment's
 * members injector.
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.modules.common.card.TripsGuestReviewFragment;
import com.norbevia.android.modules.common.card.TripsGuestReviewFragmentInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerTripsGuestReviewComponent implements TripsGuestReviewComponent {

    private MembersInjector<TripsGuestReviewFragment> tripsGuestReviewFragmentInjectorMembersInjector;
    private Provider<HotelDetailsTracker> getReviewsRepositoryProvider;

    /**
     * Private; only build() calls it, passing itself, and the assert is checked only with JVM
     * assertions on.
     */
    private DaggerTripsGuestReviewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Each get() calls getReviewsRepositoryProvider() on the parent, which returns its cached
        // HotelDetailsTracker. This fragment shares it with the about-hotel fragment of the same
        // parent.
        this.getReviewsRepositoryProvider = new Factory<HotelDetailsTracker>() {
            private final TripDetailsComponent tripDetailsComponent = builder.tripDetailsComponent;

            // Asks the parent on every get(); a null tracker throws NullPointerException with the
            // message below.
            @Override
            public HotelDetailsTracker get() {
                return Preconditions.checkNotNull(
                        tripDetailsComponent.getReviewsRepositoryProvider(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Ordered after the provider so the injector never captures a null field.
        this.tripsGuestReviewFragmentInjectorMembersInjector =
                TripsGuestReviewFragmentInjector.create(getReviewsRepositoryProvider);
    }

    @Override
    public void inject(TripsGuestReviewFragment fragment) {
        tripsGuestReviewFragmentInjectorMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private TripDetailsComponent tripDetailsComponent;

        private Builder() {
        }

        /**
         * The parent is the only input; its absence throws IllegalStateException, and every call
         * makes a separate component over that parent.
         */
        public TripsGuestReviewComponent build() {
            if (tripDetailsComponent == null) {
                throw new IllegalStateException(TripDetailsComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerTripsGuestReviewComponent(this);
        }

        /**
         * Null is rejected with NullPointerException; TripsGuestReviewComponent.Factory2 supplies
         * TripDetailsComponent.Instances.get() here.
         */
        public Builder tripDetailsComponent(TripDetailsComponent tripDetailsComponent) {
            this.tripDetailsComponent = Preconditions.checkNotNull(tripDetailsComponent);
            return this;
        }
    }
}
