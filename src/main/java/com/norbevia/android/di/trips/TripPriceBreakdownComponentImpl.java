/*
 * Wires the members injector for TripPriceBreakdownFragment from a TripDetailsComponent parent,
 * exposing the parent's getDataProvider result to the fragment through one provider.
 */
package com.norbevia.android.di.trips;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.TripPriceBreakdownFragment;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.TripPriceBreakdownFragment_MembersInjector;
import com.norbevia.android.analytics.MapPresenter;
import javax.inject.Provider;

public final class TripPriceBreakdownComponentImpl implements TripPriceBreakdownComponent {

    private Provider<MapPresenter> repositoryProvider;
    private MembersInjector<TripPriceBreakdownFragment> injector;

    public static Builder builder() {
        return new Builder();
    }

    private TripPriceBreakdownComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    private void initialize(final Builder builder) {
        // This Factory keeps the parent captured from the builder and asks it for a MapPresenter
        // on every get(); a null answer throws NullPointerException with the message below.
        this.repositoryProvider =
                new Factory<MapPresenter>() {
                    private final TripDetailsComponent appComponent = builder.appComponent;

                    public MapPresenter get() {
                        return Preconditions.checkNotNull(
                                appComponent.getDataProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Created after repositoryProvider so the injector holds the real provider rather than
        // null.
        this.injector = TripPriceBreakdownFragment_MembersInjector.create(repositoryProvider);
    }

    /**
     * Delegates to the injector; each call resolves the MapPresenter again from the parent.
     */
    @Override
    public void inject(TripPriceBreakdownFragment fragment) {
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private TripDetailsComponent appComponent;

        private Builder() {
        }

        /**
         * The only check is for the parent; a missing one raises IllegalStateException naming
         * TripDetailsComponent.
         */
        public TripPriceBreakdownComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(TripDetailsComponent.class.getCanonicalName() + " must be set");
            }
            return new TripPriceBreakdownComponentImpl(this);
        }

        /**
         * Rejects null at once with NullPointerException and returns this for chaining.
         */
        public Builder setAppComponent(TripDetailsComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
