/*
 * Wires a CurrentReservationsModuleFragment to its dependencies, following the same path as the
 * other components: Builder, private constructor, initialize(), then one MembersInjector used by
 * inject(). Four providers call the AppComponent on every get(), and five come from module
 * factories. Those five form a chain: the activity provider feeds a LocationFetcher, the
 * app-config provider feeds a ButtonReadyCallback, and both feed a ButtonDropinPresenter, which
 * feeds the ReservationButtonBinder. Only the Integer, HomepageTracker, LowBandwidthManager and
 * binder providers reach the fragment directly.
 */
package com.norbevia.android.di.component;

import com.norbevia.android.button.location.LocationFetcher;
import com.norbevia.android.button.presenter.ButtonDropinPresenter;
import com.norbevia.android.di.providers.ReservationButtonBinderFactory;
import com.norbevia.android.di.providers.ButtonReadyCallbackFactory;
import com.norbevia.android.di.providers.ReservationModule;
import com.norbevia.android.di.providers.LocationFetcherFactory;
import com.norbevia.android.di.providers.ButtonDropinPresenterFactory;
import com.norbevia.android.di.homepage.ReservationsLayoutFactory;
import com.norbevia.android.di.homepage.ReservationsModule;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.homepage.modules.reservations.current.presenter.CurrentReservationsModuleFragment;
import com.norbevia.android.modules.homepage.modules.reservations.current.presenter.CurrentReservationsModuleFragment_MembersInjector;
import com.norbevia.android.modules.reservation.details.button.ReservationButtonBinder;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ButtonReadyCallback;
import com.norbevia.android.analytics.HomepageTracker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerCurrentReservationsComponent implements CurrentReservationsComponent {
    private Provider<Integer> integerProvider;

    private Provider<HomepageTracker> repositoryProvider;

    private Provider<LowBandwidthManager> serviceProvider;

    private Provider<HcomBaseActivity> activityProvider;

    private Provider<LocationFetcher> trackerProvider;

    private Provider<Tracker> settingsProvider;

    private Provider<ButtonReadyCallback> cacheProvider;

    private Provider<ButtonDropinPresenter> reservationProvider;

    private Provider<ReservationButtonBinder> detailsProvider;

    private MembersInjector<CurrentReservationsModuleFragment> presenterInjector;

    private DaggerCurrentReservationsComponent(Builder builder) {
        // The assertion is active only when assertions are enabled; build() always passes its own
        // Builder.
        assert builder != null;
        initialize(builder);
    }

    public static Builder create() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Built from reservationsModule. The button chain below uses reservationModule, a
        // different module whose name differs by one letter.
        this.integerProvider =
                ReservationsLayoutFactory.create(builder.reservationsModule);

        // Copies builder.appComponent into a final field when the Factory is built. Each get()
        // then calls settings() again with no caching, and a null result throws
        // NullPointerException with this message.
        this.repositoryProvider =
                new Factory<HomepageTracker>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public HomepageTracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.settings(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Backed by tracker(); like the provider above, it re-queries the AppComponent on each
        // get().
        this.serviceProvider =
                new Factory<LowBandwidthManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public LowBandwidthManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.tracker(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Must be assigned before trackerProvider and reservationProvider, because their factories
        // receive this field's current value; moving it later would pass them null. Each get()
        // calls activity() on the AppComponent.
        this.activityProvider =
                new Factory<HcomBaseActivity>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public HcomBaseActivity get() {
                        return Preconditions.checkNotNull(
                                appComponent.activity(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Uses the same reservationModule instance as every other link in the button chain.
        this.trackerProvider =
                LocationFetcherFactory.create(
                        builder.reservationModule, activityProvider);

        // Backed by appConfig(), whose declared type is Tracker. It must exist before
        // cacheProvider is created, because ButtonReadyCallbackFactory receives it.
        this.settingsProvider =
                new Factory<Tracker>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public Tracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.appConfig(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.cacheProvider =
                ButtonReadyCallbackFactory.create(builder.reservationModule, settingsProvider);

        // Receives activityProvider directly and also through trackerProvider, which was built
        // from it. trackerProvider and cacheProvider must already be assigned here.
        this.reservationProvider =
                ButtonDropinPresenterFactory.create(
                        builder.reservationModule, activityProvider, trackerProvider, cacheProvider);

        // The binder depends only on the presenter provider and the module, so the rest of the
        // chain reaches it only through reservationProvider.
        this.detailsProvider =
                ReservationButtonBinderFactory.create(
                        builder.reservationModule, reservationProvider);

        // Positional arguments; the fragment receives only the end of the button chain, and the
        // intermediate providers stay internal to this component.
        this.presenterInjector =
                CurrentReservationsModuleFragment_MembersInjector.create(
                        integerProvider, repositoryProvider, serviceProvider, detailsProvider);
    }

    @Override
    public void inject(CurrentReservationsModuleFragment presenter) {
        // Pulls from each provider when called, so the AppComponent-backed values are fetched
        // again on every injection.
        presenterInjector.injectMembers(presenter);
    }

    public static final class Builder {
        private ReservationsModule reservationsModule;

        private ReservationModule reservationModule;

        private AppComponent appComponent;

        private Builder() {}

        /**
         * reservationsModule and reservationModule have no setters here, so both are always
         * default instances; an unset AppComponent is the only way build() fails.
         */
        public CurrentReservationsComponent build() {
            if (reservationsModule == null) {
                this.reservationsModule = new ReservationsModule();
            }
            if (reservationModule == null) {
                this.reservationModule = new ReservationModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCurrentReservationsComponent(this);
        }

        /**
         * A null argument throws NullPointerException immediately instead of reaching build().
         */
        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
