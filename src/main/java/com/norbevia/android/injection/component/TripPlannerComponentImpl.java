/*
 * Builds a fresh provider graph for each instance and uses it to inject TripPlannerActivity. The
 * builder needs an AppComponent2 and always creates its own default AnalyticsModule. build checks
 * these and calls the private constructor, whose initialize wires every provider before the
 * members injector. Five providers wrap AppComponent2 getters and call them again on each request.
 * The analytics helper is cached by DoubleCheck, so all injections through one component share it,
 * and inject simply forwards to the members injector.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.di.providers.AnalyticsModule;
import com.norbevia.android.di.providers.AnalyticsHelperFactory;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.planner.TripPlannerActivity;
import com.norbevia.android.modules.planner.TripPlannerActivityMembersInjector;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.ExperimentTracker;

/**
 * Same five kinds of input as the registration activities, with the last one from
 * AnalyticsHelperFactory, feeding a single TripPlannerActivity injector.
 */
public final class TripPlannerComponentImpl implements TripPlannerComponent {

    /**
     * The first five fields are uncached Factory objects, each over one AppComponent2 getter; get
     * returns whatever that getter returns at call time, after a null check.
     */
    private javax.inject.Provider<ActivityLifecycleDelegate> basePresenterProvider;
    private javax.inject.Provider<ExperimentTracker> dataStoreProvider;
    private javax.inject.Provider<LowBandwidthManager> localeProvider;
    private javax.inject.Provider<RatingPromptController> sessionProvider;
    private javax.inject.Provider<Tracker> configurationProvider;
    /**
     * The first get creates the helper, and every later get, from any injection through this
     * component, returns that same instance.
     */
    private javax.inject.Provider<AnalyticsHelper> smartLockProvider;
    /**
     * Assigned last in initialize; inject depends on it, and it is set once the constructor
     * returns.
     */
    private dagger.MembersInjector<TripPlannerActivity> plannerInjector;

    private TripPlannerComponentImpl(TripPlannerComponentBuilder builder) {
        // Checked only when assertions are enabled; build is the only caller and always passes
        // itself.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Each call returns a new builder with no app component, so build fails until setAppComponent
     * is called on it.
     */
    public static TripPlannerComponentBuilder builder() {
        return new TripPlannerComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TripPlannerComponentBuilder builder) {
        // Fields are read when the later factories are called, so each must be assigned before its
        // first use below.
        this.basePresenterProvider = new dagger.internal.Factory() {
            // Fixed when the provider is created; the builder is not read again.
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Object get() {
                // Delegates to the typed provide so the raw Factory still hands out an
                // ActivityLifecycleDelegate.
                return provide();
            }

            public ActivityLifecycleDelegate provide() {
                // A null from the app component throws NullPointerException with this message, so
                // the failure shows up when the activity is injected, not when the component is
                // built.
                return dagger.internal.Preconditions.checkNotNull(appComponent.getBasePresenter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.dataStoreProvider = new dagger.internal.Factory() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public ExperimentTracker provide() {
                // Same pattern as above, read through getPreferenceStore on every request.
                return dagger.internal.Preconditions.checkNotNull(appComponent.getPreferenceStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.localeProvider = new dagger.internal.Factory() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public LowBandwidthManager provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getFormatter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.sessionProvider = new dagger.internal.Factory() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public RatingPromptController provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getSessionManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.configurationProvider = new dagger.internal.Factory() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public Tracker provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getConfiguration(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Needs configurationProvider from above. Unlike analyticsProvider in
        // RegistrationComponentImpl, the factory result goes through DoubleCheck.provider.
        this.smartLockProvider = dagger.internal.DoubleCheck.provider(AnalyticsHelperFactory
                .create(builder.analyticsModule, this.configurationProvider));

        // Argument order follows TripPlannerActivityMembersInjector.create.
        this.plannerInjector = TripPlannerActivityMembersInjector
                .create(this.basePresenterProvider, this.dataStoreProvider, this.localeProvider, this.sessionProvider,
                        this.smartLockProvider);
    }

    @Override
    public void inject(TripPlannerActivity tripPlannerActivity) {
        // The five uncached providers query the app component again for each activity injected,
        // while the analytics helper stays the one cached instance.
        plannerInjector.injectMembers(tripPlannerActivity);
    }

    public static final class TripPlannerComponentBuilder {
        private AnalyticsModule analyticsModule;

        private AppComponent2 appComponent;

        private TripPlannerComponentBuilder() {
        }

        /**
         * analyticsModule cannot be set from outside, so the default is always used; a missing
         * appComponent throws IllegalStateException.
         */
        public TripPlannerComponent build() {

            // Always true here, since nothing outside this builder can assign analyticsModule.
            if (analyticsModule == null) {
                analyticsModule = new AnalyticsModule();
            }

            // Runs after the default module is filled in, so a failed build still leaves
            // analyticsModule set on this builder.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }

            // The builder is passed as a whole; initialize copies appComponent into each provider
            // and reads analyticsModule once.
            return new TripPlannerComponentImpl(this);
        }

        /**
         * Sets the component dependency that's used in this component.
         *
         * @param appComponent
         *         the component dependency to set
         *
         * @return this builder, for chaining.
         */
        public TripPlannerComponentBuilder setAppComponent(AppComponent2 appComponent) {
            // A null argument throws NullPointerException at once, so the check in build only
            // catches a builder whose setter was never called.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
