/*
 * Wires the members injector for ReservationFormActivity. The Builder requires an AppComponent2
 * and defaults the DataModule. The constructor's initialize step then turns AppComponent2 getters
 * into Provider objects, feeds the Tracker provider and the DataModule into
 * ReservationFormTrackerFactory, and hands five providers to
 * ReservationFormActivity_MembersInjector. Each inject call pushes values from those providers
 * into the activity.
 */
package com.norbevia.android.di.reservation;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.di.providers.DataModule;
import com.norbevia.android.di.providers.ReservationFormTrackerFactory;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.reservation.form.presenter.ReservationFormActivity;
import com.norbevia.android.modules.reservation.form.presenter.ReservationFormActivity_MembersInjector;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.ReservationFormTracker;
import javax.inject.Provider;

public final class ReservationFormComponentImpl implements ReservationFormComponent {

    /**
     * The first five providers read straight from the AppComponent2 on every get();
     * validatorProvider is the only one built from a module.
     */
    private Provider<ActivityLifecycleDelegate> basePresenterProvider;
    private Provider<ExperimentTracker> reservationRepositoryProvider;
    private Provider<LowBandwidthManager> sessionProvider;
    private Provider<RatingPromptController> resourceProvider;
    private Provider<Tracker> settingsProvider;
    private Provider<ReservationFormTracker> validatorProvider;
    /**
     * Created last in initialize and reused for every inject call on this component.
     */
    private MembersInjector<ReservationFormActivity> injector;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The assert runs only when the JVM has assertions enabled; otherwise a null builder fails
     * inside initialize when builder.appComponent is first read.
     */
    private ReservationFormComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Assignment order matters. settingsProvider must be set before ReservationFormTrackerFactory.create
     * receives it, and every provider must be set before the injector is created from them.
     */
    private void initialize(final Builder builder) {
        // Each anonymous Factory copies builder.appComponent into a field when it is created, so
        // later changes to the builder do not reach it. It then calls the matching getter on every
        // get(); a null result throws NullPointerException with the message below instead of
        // injecting null.
        this.basePresenterProvider =
                new Factory<ActivityLifecycleDelegate>() {
                    private final AppComponent2 appComponent = builder.appComponent;

                    public ActivityLifecycleDelegate get() {
                        return Preconditions.checkNotNull(
                                appComponent.getBasePresenter(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.reservationRepositoryProvider =
                new Factory<ExperimentTracker>() {
                    private final AppComponent2 appComponent = builder.appComponent;

                    public ExperimentTracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.getPreferenceStore(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.sessionProvider =
                new Factory<LowBandwidthManager>() {
                    private final AppComponent2 appComponent = builder.appComponent;

                    public LowBandwidthManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.getFormatter(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.resourceProvider =
                new Factory<RatingPromptController>() {
                    private final AppComponent2 appComponent = builder.appComponent;

                    public RatingPromptController get() {
                        return Preconditions.checkNotNull(
                                appComponent.getSessionManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.settingsProvider =
                new Factory<Tracker>() {
                    private final AppComponent2 appComponent = builder.appComponent;

                    public Tracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.getConfiguration(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // builder.dataModule is never null here because build() fills in a default before
        // constructing this object.
        this.validatorProvider = ReservationFormTrackerFactory.create(builder.dataModule, settingsProvider);
        // Only five providers go in; settingsProvider reaches the activity only through
        // validatorProvider, and the argument order must follow the parameter order of
        // ReservationFormActivity_MembersInjector.create.
        this.injector =
                ReservationFormActivity_MembersInjector.create(
                        basePresenterProvider,
                        reservationRepositoryProvider,
                        sessionProvider,
                        resourceProvider,
                        validatorProvider);
    }

    /**
     * Delegates to the shared injector; the providers taken straight from AppComponent2 do not
     * cache, so each call asks the AppComponent2 for those values again.
     */
    @Override
    public void inject(ReservationFormActivity activity) {
        injector.injectMembers(activity);
    }

    public static final class Builder {
        private DataModule dataModule;

        private AppComponent2 appComponent;

        private Builder() {
        }

        /**
         * The DataModule has no setter on this Builder, so it is always the default created here;
         * a missing AppComponent2 fails with IllegalStateException naming the AppComponent2 class.
         */
        public ReservationFormComponent build() {
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new ReservationFormComponentImpl(this);
        }

        /**
         * Rejects null at once with NullPointerException, so a missing holder value is reported
         * here rather than in build().
         */
        public Builder setAppComponent(AppComponent2 appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
