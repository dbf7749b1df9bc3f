/*
 * Wires the members injector for ReservationPresenter. The Builder defaults a DataModule and
 * requires an AppComponent2. initialize wraps the AppComponent2 Tracker getter in a provider and
 * passes it with the DataModule to ReservationFormTrackerFactory; the resulting tracker provider
 * goes to the presenter injectors, and inject delegates to listInjector.
 */
package com.norbevia.android.di.reservation;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.di.providers.DataModule;
import com.norbevia.android.di.providers.ReservationFormTrackerFactory;
import com.norbevia.android.modules.reservation.list.controller.GuestFilteredReservationPresenter;
import com.norbevia.android.modules.reservation.list.controller.GuestFilteredReservationPresenterInjector;
import com.norbevia.android.modules.reservation.list.controller.ReservationPresenter;
import com.norbevia.android.modules.reservation.list.controller.ReservationPresenterInjector;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ReservationFormTracker;
import javax.inject.Provider;

public final class ReservationListComponentImpl implements ReservationListComponent {

    /**
     * Reads getConfiguration() from the AppComponent2 on each get() and rejects a null result with
     * NullPointerException rather than caching it.
     */
    private Provider<Tracker> settingsProvider;
    private Provider<ReservationFormTracker> validatorProvider;
    /**
     * Built once in initialize and reused by every inject call, so the validatorProvider it holds
     * is shared across presenters injected by this component.
     */
    private MembersInjector<ReservationPresenter> listInjector;
    private MembersInjector<GuestFilteredReservationPresenter> detailsInjector;

    public static Builder builder() {
        return new Builder();
    }

    private ReservationListComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * settingsProvider is assigned first because ReservationFormTrackerFactory.create takes its current
     * value. Both injectors then take validatorProvider.
     */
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
        this.validatorProvider = ReservationFormTrackerFactory.create(builder.dataModule, settingsProvider);
        this.listInjector = ReservationPresenterInjector.create(validatorProvider);
        this.detailsInjector = GuestFilteredReservationPresenterInjector.create(validatorProvider);
    }

    /**
     * Delegates to listInjector, which supplies the presenter's ReservationFormTracker from
     * validatorProvider.
     */
    @Override
    public void inject(ReservationPresenter activity) {
        listInjector.injectMembers(activity);
    }

    public static final class Builder {
        private DataModule dataModule;

        private AppComponent2 appComponent;

        private Builder() {
        }

        /**
         * DataModule has no setter, so it is always the default from here; without an
         * AppComponent2 the build stops with IllegalStateException before any provider is created.
         */
        public ReservationListComponent build() {
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new ReservationListComponentImpl(this);
        }

        /**
         * Fails fast with NullPointerException on null, so a null from AppComponentHolder surfaces
         * in Factory2.create rather than in build().
         */
        public Builder setAppComponent(AppComponent2 appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
