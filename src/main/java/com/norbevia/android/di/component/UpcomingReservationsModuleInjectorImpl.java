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

/**
 * Wires an UpcomingReservationsModuleFragment from a layout module, a header module and an
 * AppComponent.
 */
public final class UpcomingReservationsModuleInjectorImpl implements UpcomingReservationsModuleInjector {
    private d.a.a_2<Integer> integerProvider;

    /**
     * Three Integer providers follow. They are passed by position only, so the compiler will not
     * notice if two trade places.
     */
    private d.a.a_2<Integer> provideHeaderTextProvider;

    private d.a.a_2<Integer> provideReservationsStatusProvider;

    private d.a.a_2<HomepageTracker> settingsProvider;

    private d.a.a_2<LowBandwidthManager> trackerProvider;

    private c.b_2<UpcomingReservationsModuleFragment> upcomingReservationsModuleFragmentMembersInjector;

    private UpcomingReservationsModuleInjectorImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        this.integerProvider = CloseReservationsLayoutProvider.create(builder.closeReservationsModule);

        // The header text and status providers both come from the one reservationsHeaderModule
        // instance.
        this.provideHeaderTextProvider = UpcomingReservationStatusFactory.create(builder.reservationsHeaderModule);

        this.provideReservationsStatusProvider = UpcomingReservationTextFactory.create(builder.reservationsHeaderModule);

        this.settingsProvider = new c.a.c_2<HomepageTracker>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public HomepageTracker b() {
                return c.a.g_2.a(appComponent.settings(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Yields the component's LowBandwidthManager. tracker() is called again on each b().
        this.trackerProvider = new c.a.c_2<LowBandwidthManager>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public LowBandwidthManager b() {
                return c.a.g_2.a(appComponent.tracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Positional: layout id, header text, reservation status, settings, tracker. Keep this
        // order aligned with the members injector's create signature.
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
        upcomingReservationsModuleFragmentMembersInjector.a(upcomingReservationsModuleFragment);
    }

    public static final class Builder {
        private CloseReservationsModule closeReservationsModule;

        private ReservationsHeaderModule reservationsHeaderModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both modules fall back to fresh defaults, since no setters exist. Only appComponent must
         * be set.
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
            this.appComponent = c.a.g_2.a(appComponent);
            return this;
        }
    }
}
