/*
 * Builds the injection graph for a TripsListActivity from an AppComponent2. initialize() creates
 * five factories that query the app component on every get(), and one DoubleCheck-memoized
 * MapPresenter built from the Tracker factory through SessionProvider. It then gives five of these
 * providers to the activity's members injector, which inject() calls. The wiring matches the map
 * activity's component, and no getters are exposed for child components.
 */
package com.norbevia.android.di.trips;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.di.providers.TripsAnalyticsModule;
import com.norbevia.android.di.providers.SessionProvider;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.trips.list.TripsListActivity;
import com.norbevia.android.modules.trips.list.TripsListActivityInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerTripsListComponent implements TripsListComponent {
    /**
     * Assigned last; it receives every provider except getConfigurationProvider, whose only use is
     * building sessionProvider.
     */
    private MembersInjector<TripsListActivity> tripsListActivityMembersInjector;
    private Provider<ExperimentTracker> getPreferenceStoreProvider;
    private Provider<ActivityLifecycleDelegate> getBasePresenterProvider;
    private Provider<RatingPromptController> getSessionManagerProvider;
    private Provider<Tracker> getConfigurationProvider;
    /**
     * Built once per component on the first get(); later calls return the same MapPresenter.
     */
    private Provider<MapPresenter> sessionProvider;
    private Provider<LowBandwidthManager> getFormatterProvider;

    /**
     * build() is the only caller and passes itself, so the assert holds whenever it is checked.
     */
    private DaggerTripsListComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // The final field freezes builder.appComponent at creation; every get() asks the app
        // component again and turns a null result into NullPointerException with this message. The
        // following four factories repeat this for other app component methods.
        this.getBasePresenterProvider = new Factory<ActivityLifecycleDelegate>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ActivityLifecycleDelegate get() {
                return Preconditions.checkNotNull(
                        appComponent.getBasePresenter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.getPreferenceStoreProvider = new Factory<ExperimentTracker>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public ExperimentTracker get() {
                return Preconditions.checkNotNull(
                        appComponent.getPreferenceStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.getFormatterProvider = new Factory<LowBandwidthManager>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public LowBandwidthManager get() {
                return Preconditions.checkNotNull(
                        appComponent.getFormatter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.getSessionManagerProvider = new Factory<RatingPromptController>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public RatingPromptController get() {
                return Preconditions.checkNotNull(
                        appComponent.getSessionManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.getConfigurationProvider = new Factory<Tracker>() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Tracker get() {
                return Preconditions.checkNotNull(
                        appComponent.getConfiguration(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Placed after getConfigurationProvider because the field's value at this moment is what
        // SessionProvider keeps.
        this.sessionProvider =
                DoubleCheck.provider(SessionProvider.create(builder.tripsAnalyticsModule, getConfigurationProvider));

        // Last, so each of the five providers it captures is already assigned.
        this.tripsListActivityMembersInjector =
                TripsListActivityInjector.create(getBasePresenterProvider, getPreferenceStoreProvider, getFormatterProvider, getSessionManagerProvider, sessionProvider);
    }

    /**
     * TripsListComponent.Factory2.create() returns a new component per call, so a memoized
     * MapPresenter is shared only among injections through the same instance.
     */
    @Override
    public void inject(TripsListActivity activity) {
        tripsListActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Holds its inputs until build(), which hands the builder itself to the constructor.
     */
    public static final class Builder {
        private TripsAnalyticsModule tripsAnalyticsModule;
        private AppComponent2 appComponent;

        private Builder() {
        }

        /**
         * tripsAnalyticsModule has no setter and is always defaulted. A missing appComponent throws
         * IllegalStateException.
         */
        public TripsListComponent build() {
            if (tripsAnalyticsModule == null) {
                this.tripsAnalyticsModule = new TripsAnalyticsModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new DaggerTripsListComponent(this);
        }


        /**
         * Null fails here with NullPointerException, so build()'s IllegalStateException means this
         * was never called; later calls overwrite earlier ones.
         */
        public Builder appComponent(AppComponent2 appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
