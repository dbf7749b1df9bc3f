/*
 * Injects an upcoming-reservations fragment with three integer values, the home page tracker and
 * the low-bandwidth manager. The integers come from two modules that build creates by default, one
 * for the layout and one for header data. The tracker and manager are read through the home page
 * component on each request. All wiring happens once in initialize, and inject only applies it.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.homepage.CloseReservationsLayoutProvider;
import com.norbevia.android.di.homepage.CloseReservationsModule;
import com.norbevia.android.di.homepage.ReservationsHeaderModule;
import com.norbevia.android.di.homepage.UpcomingReservationStatusFactory;
import com.norbevia.android.di.homepage.UpcomingReservationTextFactory;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.homepage.modules.reservations.upcoming.presenter.UpcomingReservationsModuleFragment;
import com.norbevia.android.modules.homepage.modules.reservations.upcoming.presenter.UpcomingReservationsModuleFragment_MembersInjector;

public final class UpcomingReservationsModuleInjectorImpl implements UpcomingReservationsModuleInjector {
    private javax.inject.Provider<Integer> integerProvider;

    private javax.inject.Provider<Integer> provideHeaderTextProvider;

    private javax.inject.Provider<Integer> provideReservationsStatusProvider;

    private javax.inject.Provider<HomepageTracker> settingsProvider;

    private javax.inject.Provider<LowBandwidthManager> trackerProvider;

    private dagger.MembersInjector<UpcomingReservationsModuleFragment> upcomingReservationsModuleFragmentMembersInjector;

    private UpcomingReservationsModuleInjectorImpl(Builder builder) {
        // Private, so it is reached only from Builder.build after its checks; the assert is active
        // only when assertions are enabled.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // The layout value comes from CloseReservationsModule, which build always creates because
        // nothing else sets it.
        this.integerProvider = CloseReservationsLayoutProvider.create(builder.closeReservationsModule);

        // Uses the same ReservationsHeaderModule instance as the next line, so both values come
        // from one module.
        this.provideHeaderTextProvider = UpcomingReservationStatusFactory.create(builder.reservationsHeaderModule);

        this.provideReservationsStatusProvider = UpcomingReservationTextFactory.create(builder.reservationsHeaderModule);

        // Calls settings() on the captured component at each get(), and a null result throws
        // NullPointerException.
        this.settingsProvider = new dagger.internal.Factory<HomepageTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public HomepageTracker get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.settings(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Yields the component's LowBandwidthManager. tracker() is called again on each get().
        this.trackerProvider = new dagger.internal.Factory<LowBandwidthManager>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public LowBandwidthManager get() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.tracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // All three integers share one type, so only argument position (layout, header text,
        // status, then tracker and manager) decides which fragment member gets which value;
        // reordering here would swap them without any compile error.
        this.upcomingReservationsModuleFragmentMembersInjector =
                UpcomingReservationsModuleFragment_MembersInjector.create(
                integerProvider,
                provideHeaderTextProvider,
                provideReservationsStatusProvider,
                settingsProvider,
                trackerProvider);
    }

    @Override
    public void inject(UpcomingReservationsModuleFragment upcomingReservationsModuleFragment) {
        // No provider here is wrapped in DoubleCheck, so this injector caches nothing between
        // fragments.
        upcomingReservationsModuleFragmentMembersInjector.injectMembers(upcomingReservationsModuleFragment);
    }

    public static final class Builder {
        private CloseReservationsModule closeReservationsModule;

        private ReservationsHeaderModule reservationsHeaderModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both modules get fresh defaults; only the component must come from the caller, or build
         * throws IllegalStateException.
         */
        public UpcomingReservationsModuleInjector build() {
            if (closeReservationsModule == null) {
                this.closeReservationsModule = new CloseReservationsModule();
            }
            if (reservationsHeaderModule == null) {
                this.reservationsHeaderModule = new ReservationsHeaderModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new UpcomingReservationsModuleInjectorImpl(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            // A null component is rejected at once with NullPointerException.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
