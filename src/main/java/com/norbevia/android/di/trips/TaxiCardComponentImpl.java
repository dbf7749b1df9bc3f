/*
 * Wires the members injector for the taxi card fragment of the reservation details pages.
 * initialize wraps the AppComponent2 Tracker getter in a provider and feeds it, with a default
 * TripsAnalyticsModule, into SessionProvider.create. It caches that result with DoubleCheck and
 * gives the cached MapPresenter provider to the fragment injector.
 */
package com.norbevia.android.di.trips;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.di.providers.TripsAnalyticsModule;
import com.norbevia.android.di.providers.SessionProvider;
import com.norbevia.android.modules.trips.details.subpage.taxicard.ReservationDetailsTaxiCardFragment;
import com.norbevia.android.modules.trips.details.subpage.taxicard.ReservationDetailsTaxiCardFragmentInjector;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.MapPresenter;
import javax.inject.Provider;

public final class TaxiCardComponentImpl implements ReservationDetailsTaxiCardComponent {

    /**
     * Delegates to getConfiguration() on the AppComponent2 at each get(); a null result throws
     * NullPointerException with the message below.
     */
    private Provider<Tracker> settingsProvider;
    /**
     * Cached per component: the first MapPresenter built is returned for every later get(), so
     * fragments injected by one component share it.
     */
    private Provider<MapPresenter> repositoryProvider;
    private MembersInjector<ReservationDetailsTaxiCardFragment> injector;

    public static Builder builder() {
        return new Builder();
    }

    private TaxiCardComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    private void initialize(final Builder builder) {
        this.settingsProvider =
                new Factory<Tracker>() {
                    private final AppComponent2 appComponent = builder.appComponent;

                    public Tracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.getConfiguration(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // This MapPresenter is built from TripsAnalyticsModule and the Tracker rather than read from a
        // trip details component.
        this.repositoryProvider =
                dagger.internal.DoubleCheck.provider(SessionProvider.create(builder.module, settingsProvider));
        // Must follow the repositoryProvider assignment, otherwise the injector would receive a
        // null provider.
        this.injector = ReservationDetailsTaxiCardFragmentInjector.create(repositoryProvider);
    }

    /**
     * Each call injects the cached MapPresenter, so repeated calls on one component do not build
     * another.
     */
    @Override
    public void inject(ReservationDetailsTaxiCardFragment fragment) {
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private TripsAnalyticsModule module;

        private AppComponent2 appComponent;

        private Builder() {
        }

        /**
         * TripsAnalyticsModule has no setter, so a default is always created. Only the app component must
         * be supplied.
         */
        public ReservationDetailsTaxiCardComponent build() {
            if (module == null) {
                this.module = new TripsAnalyticsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new TaxiCardComponentImpl(this);
        }

        /**
         * Rejects null immediately with NullPointerException and returns this, so calls can be
         * chained before build().
         */
        public Builder setAppComponent(AppComponent2 appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
