/*
 * Builds a component that injects HomePageActivity and also implements AppComponent, the interface
 * the other components in this package read their shared dependencies from. Values come from three
 * sources: a parent AppComponent2 queried on every get(), module factories (some wrapped in
 * DoubleCheck), and the five modules held by the Builder. initialize() first builds the Smart Lock
 * sign-in chain of Google API client, sign-in tracker, credentials client, hint picker,
 * pending-credential store, request manager and presenter, each memoized per component. It then
 * builds the homepage providers and the HomePageActivity injector, and last the providers used
 * only by the accessor methods.
 */
package com.norbevia.android.di.component;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.api.GoogleApiClient;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.di.providers.PushNotificationClickListenerFactory;
import com.norbevia.android.di.providers.BasePresenterModule;
import com.norbevia.android.di.providers.PushNotificationTrackerFactory;
import com.norbevia.android.di.providers.RepositoryModule;
import com.norbevia.android.di.homepage.NavigationControllerFactory;
import com.norbevia.android.di.homepage.HomePageModuleLoaderFactory;
import com.norbevia.android.di.homepage.ActionBarPresenterFactory;
import com.norbevia.android.di.homepage.HomePageModule;
import com.norbevia.android.di.homepage.PushTrackerFactory;
import com.norbevia.android.di.homepage.LaunchTypeResolverFactory;
import com.norbevia.android.di.homepage.HomepageTrackerFactory;
import com.norbevia.android.di.homepage.ReservationListPresenterFactory;
import com.norbevia.android.di.homepage.ReservationPresenterFactory;
import com.norbevia.android.di.signin.PendingCredentialStoreFactory;
import com.norbevia.android.di.signin.SmartLockPresenterFactory;
import com.norbevia.android.di.signin.CredentialsClientFactory;
import com.norbevia.android.di.signin.GoogleApiClientFactory;
import com.norbevia.android.di.signin.SignInTrackerFactory;
import com.norbevia.android.di.signin.NetworkModule;
import com.norbevia.android.di.signin.SignInRequestManagerFactory;
import com.norbevia.android.di.signin.SmartLockHintPickerFactory;
import com.norbevia.android.di.signin.SmartLockModule;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;
import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;
import com.norbevia.android.modules.authentication.smartlock.credentials.PendingCredentialStore;
import com.norbevia.android.modules.authentication.smartlock.credentials.SmartLockPresenter;
import com.norbevia.android.modules.authentication.smartlock.hint.SmartLockHintPicker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.presenter.base.lifecycle.NavigationController;
import com.norbevia.android.modules.common.presenter.base.listener.PushNotificationClickListener;
import com.norbevia.android.modules.common.presenter.homepage.actionbar.ActionBarPresenter;
import com.norbevia.android.modules.common.presenter.homepage.launch.LaunchTypeResolver;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.homepage.modules.common.loader.HomePageModuleLoader;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity_MembersInjector;
import com.norbevia.android.modules.homepage.presenter.reservation.ReservationPresenter;
import com.norbevia.android.modules.notification.inbox.badge.PushTracker;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.analytics.PushNotificationTracker;
import com.norbevia.android.analytics.SignInTracker;
import com.norbevia.android.storage.UserSessionManager;
import com.octo.android.robospice.SpiceManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerHomePageComponent implements AppComponent {
    /**
     * contextProvider, storageProvider and resourcesProvider, like both SpiceManager providers,
     * are read only by the accessor methods and are assigned at the end of initialize().
     */
    private Provider<Context> contextProvider;

    private Provider<UserSessionManager> storageProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<HcomBaseActivity> activityProvider;

    private Provider<SpiceManager> spiceProvider;

    /**
     * Backed by getCacheSpiceManager() and returned by imageSpiceManager(), while spiceProvider is
     * backed by getSpiceManager() and returned by spiceManager(). Both have the same type, so only
     * this wiring tells them apart.
     */
    private Provider<SpiceManager> spiceProviderB;

    /**
     * Backed by the parent's getConfiguration() and returned by appConfig(). It also feeds the
     * sign-in, push-notification and homepage tracker factories.
     */
    private Provider<Tracker> sessionProvider;

    /**
     * Memoized, so settings() returns one HomepageTracker for the life of this component, built
     * once from homePageModule and sessionProvider.
     */
    private Provider<HomepageTracker> connectivityProvider;

    /**
     * Not memoized: each tracker() call asks the parent's getFormatter() again.
     */
    private Provider<LowBandwidthManager> analyticsProvider;

    private Provider<SignInTracker> userProvider;

    private Provider<PushNotificationTracker> networkProvider;

    private Provider<ActivityLifecycleDelegate> presenterBaseProvider;

    private Provider<PushNotificationClickListener> presenterBaseProviderB;

    private Provider<CredentialsClient> smartLockProvider;

    private Provider<RatingPromptController> messagingProvider;

    /**
     * Created once in initialize() from fifteen providers and reused for every inject() call.
     */
    private MembersInjector<HomePageActivity> homePageInjector;

    private Provider<ExperimentTracker> dialogProvider;

    private Provider<GoogleApiClient> googleApiProvider;

    private Provider<PendingCredentialStore> credentialsProvider;

    private Provider<SmartLockHintPicker> smartLockHelperProvider;

    private Provider<SignInRequestManager> signInRequestManagerProvider;

    private Provider<SmartLockPresenter> credentialsClientProvider;

    private Provider<PushTracker> inboxProvider;

    private Provider<HomePageModuleLoader> rewardsProvider;

    private Provider<ReservationPresenter> reservationProvider;

    private Provider<NavigationController> presenterHomeProviderA;

    private Provider<LaunchTypeResolver> presenterHomeProviderB;

    private Provider<ActionBarPresenter> presenterHomeProviderC;

    private Provider<com.norbevia.android.modules.reservation.list.controller.ReservationPresenter>
            reservationListProvider;

    private DaggerHomePageComponent(Builder builder) {
        // The assertion is active only with assertions enabled; build() always passes its own
        // Builder.
        assert builder != null;
        initialize(builder);
    }

    public static Builder create() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Each parent-backed Factory copies builder.parentComponent into a final field when built
        // and calls the matching AppComponent2 method on every get() with no caching. A null
        // result throws NullPointerException with this message.
        this.presenterBaseProvider =
                new Factory<ActivityLifecycleDelegate>() {
                    private final AppComponent2 parentComponent = builder.parentComponent;

                    @Override
                    public ActivityLifecycleDelegate get() {
                        return Preconditions.checkNotNull(
                                parentComponent.getBasePresenter(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.dialogProvider =
                new Factory<ExperimentTracker>() {
                    private final AppComponent2 parentComponent = builder.parentComponent;

                    @Override
                    public ExperimentTracker get() {
                        return Preconditions.checkNotNull(
                                parentComponent.getPreferenceStore(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.analyticsProvider =
                new Factory<LowBandwidthManager>() {
                    private final AppComponent2 parentComponent = builder.parentComponent;

                    @Override
                    public LowBandwidthManager get() {
                        return Preconditions.checkNotNull(
                                parentComponent.getFormatter(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.messagingProvider =
                new Factory<RatingPromptController>() {
                    private final AppComponent2 parentComponent = builder.parentComponent;

                    @Override
                    public RatingPromptController get() {
                        return Preconditions.checkNotNull(
                                parentComponent.getSessionManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Must be assigned before every factory below that receives it; moving it later would give
        // those factories null. It is not memoized, so each get() calls getActivity() on the
        // parent.
        this.activityProvider =
                new Factory<HcomBaseActivity>() {
                    private final AppComponent2 parentComponent = builder.parentComponent;

                    @Override
                    public HcomBaseActivity get() {
                        return Preconditions.checkNotNull(
                                parentComponent.getActivity(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // DoubleCheck.provider keeps the first value it produces, using double-checked locking, so
        // every consumer in this component, HomePageActivity included, shares one GoogleApiClient.
        this.googleApiProvider =
                DoubleCheck.provider(
                        GoogleApiClientFactory.create(
                                builder.smartLockModule, activityProvider));

        this.sessionProvider =
                new Factory<Tracker>() {
                    private final AppComponent2 parentComponent = builder.parentComponent;

                    @Override
                    public Tracker get() {
                        return Preconditions.checkNotNull(
                                parentComponent.getConfiguration(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Memoized so the credentials client, hint picker and request manager share one
        // SignInTracker. networkModule is always a default instance, because the Builder has no
        // setter for it.
        this.userProvider =
                DoubleCheck.provider(
                        SignInTrackerFactory.create(
                                builder.networkModule, sessionProvider));

        // Must follow googleApiProvider and userProvider, since both are passed in.
        this.smartLockProvider =
                DoubleCheck.provider(
                        CredentialsClientFactory.create(
                                builder.smartLockModule, activityProvider, googleApiProvider, userProvider));

        // Takes the same three inputs as the credentials client, but it is a separate memoized
        // provider with its own instance.
        this.smartLockHelperProvider =
                DoubleCheck.provider(
                        SmartLockHintPickerFactory.create(
                                builder.smartLockModule, activityProvider, googleApiProvider, userProvider));

        // Depends on smartLockProvider, so it has to come after it.
        this.credentialsProvider =
                DoubleCheck.provider(
                        PendingCredentialStoreFactory.create(
                                builder.smartLockModule, smartLockProvider));

        // Takes credentialsProvider and userProvider, so both must already be assigned.
        this.signInRequestManagerProvider =
                DoubleCheck.provider(
                        SignInRequestManagerFactory.create(
                                builder.smartLockModule, activityProvider, credentialsProvider, userProvider));

        // Last link of the Smart Lock chain. It takes three memoized providers plus the
        // non-memoized activity provider, and its single memoized presenter is what
        // HomePageActivity receives.
        this.credentialsClientProvider =
                DoubleCheck.provider(
                        SmartLockPresenterFactory.create(
                                builder.smartLockModule,
                                activityProvider,
                                smartLockProvider,
                                smartLockHelperProvider,
                                signInRequestManagerProvider));

        // Unlike the sign-in chain, the navigation, launch-type and action-bar providers are not
        // wrapped in DoubleCheck here.
        this.presenterHomeProviderA =
                NavigationControllerFactory.create(
                        builder.homePageModule, activityProvider);

        this.presenterHomeProviderB =
                LaunchTypeResolverFactory.create(builder.homePageModule, activityProvider);

        this.presenterHomeProviderC =
                ActionBarPresenterFactory.create(
                        builder.homePageModule, activityProvider);

        // Needs only the module; it reaches HomePageActivity through the injector.
        this.inboxProvider =
                PushTrackerFactory.create(builder.homePageModule);

        // Uses repositoryModule, which the Builder always creates itself, together with
        // sessionProvider. This provider must be assigned before presenterBaseProviderB.
        this.networkProvider =
                PushNotificationTrackerFactory.create(builder.repositoryModule, sessionProvider);

        // basePresenterModule is likewise always a default instance, because the Builder has no
        // setter for it.
        this.presenterBaseProviderB =
                PushNotificationClickListenerFactory.create(
                        builder.basePresenterModule, activityProvider, networkProvider);

        // The same memoized tracker goes to HomePageActivity and out through settings(), so both
        // see one instance per component.
        this.connectivityProvider =
                DoubleCheck.provider(
                        HomepageTrackerFactory.create(
                                builder.homePageModule, sessionProvider));

        this.rewardsProvider =
                HomePageModuleLoaderFactory.create(builder.homePageModule);

        this.reservationProvider =
                ReservationPresenterFactory.create(builder.homePageModule);

        // The fully qualified type separates this ReservationPresenter from the homepage
        // ReservationPresenter imported above.
        this.reservationListProvider =
                ReservationListPresenterFactory.create(builder.homePageModule);

        // Fifteen providers are passed positionally, so their order must match
        // HomePageActivity_MembersInjector.create. Every provider referenced here is assigned
        // above this call.
        this.homePageInjector =
                HomePageActivity_MembersInjector.create(
                        presenterBaseProvider,
                        dialogProvider,
                        analyticsProvider,
                        messagingProvider,
                        credentialsClientProvider,
                        googleApiProvider,
                        presenterHomeProviderA,
                        presenterHomeProviderB,
                        presenterHomeProviderC,
                        inboxProvider,
                        presenterBaseProviderB,
                        connectivityProvider,
                        rewardsProvider,
                        reservationProvider,
                        reservationListProvider);

        // From here on, providers feed only the accessor methods, so placing them after the
        // injector does not leave the injector holding null.
        this.contextProvider =
                new Factory<Context>() {
                    private final AppComponent2 parentComponent = builder.parentComponent;

                    @Override
                    public Context get() {
                        return Preconditions.checkNotNull(
                                parentComponent.getContext(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.storageProvider =
                new Factory<UserSessionManager>() {
                    private final AppComponent2 parentComponent = builder.parentComponent;

                    @Override
                    public UserSessionManager get() {
                        return Preconditions.checkNotNull(
                                parentComponent.getStorage(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.resourcesProvider =
                new Factory<Resources>() {
                    private final AppComponent2 parentComponent = builder.parentComponent;

                    @Override
                    public Resources get() {
                        return Preconditions.checkNotNull(
                                parentComponent.getResources(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.spiceProvider =
                new Factory<SpiceManager>() {
                    private final AppComponent2 parentComponent = builder.parentComponent;

                    @Override
                    public SpiceManager get() {
                        return Preconditions.checkNotNull(
                                parentComponent.getSpiceManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.spiceProviderB =
                new Factory<SpiceManager>() {
                    private final AppComponent2 parentComponent = builder.parentComponent;

                    @Override
                    public SpiceManager get() {
                        return Preconditions.checkNotNull(
                                parentComponent.getCacheSpiceManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
    }

    @Override
    public void inject(HomePageActivity activity) {
        // Fills HomePageActivity's fields from the providers. The memoized ones return the same
        // objects for every activity injected through this component, while the parent-backed ones
        // query AppComponent2 each time.
        homePageInjector.injectMembers(activity);
    }

    /**
     * Each accessor delegates to its provider, so results follow that provider's caching; of these
     * accessors, only settings() returns a memoized value.
     */
    @Override
    public Context context() {
        return contextProvider.get();
    }

    @Override
    public UserSessionManager storageManager() {
        return storageProvider.get();
    }

    @Override
    public Resources resources() {
        return resourcesProvider.get();
    }

    /**
     * Re-queries the parent's getActivity() on every call, so callers get whatever the parent
     * holds at that moment.
     */
    @Override
    public HcomBaseActivity activity() {
        return activityProvider.get();
    }

    @Override
    public SpiceManager spiceManager() {
        return spiceProvider.get();
    }

    @Override
    public SpiceManager imageSpiceManager() {
        return spiceProviderB.get();
    }

    /**
     * Declared as Tracker and served from sessionProvider, the same provider the tracker factories
     * in initialize() consume.
     */
    @Override
    public Tracker appConfig() {
        return sessionProvider.get();
    }

    /**
     * Returns the memoized HomepageTracker built in initialize(), not a value fetched from the
     * parent.
     */
    @Override
    public HomepageTracker settings() {
        return connectivityProvider.get();
    }

    /**
     * The return type and the parent method behind it, getFormatter(), have unrelated names;
     * callers get whatever the parent returns, after the null check.
     */
    @Override
    public LowBandwidthManager tracker() {
        return analyticsProvider.get();
    }

    public static final class Builder {
        private SmartLockModule smartLockModule;

        private NetworkModule networkModule;

        private HomePageModule homePageModule;

        private RepositoryModule repositoryModule;

        private BasePresenterModule basePresenterModule;

        private AppComponent2 parentComponent;

        private Builder() {}

        /**
         * Checks run in field order: smartLockModule, then homePageModule, then parentComponent,
         * so the first unset required input is the one reported. networkModule, repositoryModule
         * and basePresenterModule have no setters and are always created here.
         */
        public AppComponent build() {
            if (smartLockModule == null) {
                throw new IllegalStateException(SmartLockModule.class.getCanonicalName() + " must be set");
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (homePageModule == null) {
                throw new IllegalStateException(HomePageModule.class.getCanonicalName() + " must be set");
            }
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            if (basePresenterModule == null) {
                this.basePresenterModule = new BasePresenterModule();
            }
            if (parentComponent == null) {
                throw new IllegalStateException(
                        AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new DaggerHomePageComponent(this);
        }

        /**
         * A null argument throws NullPointerException at once, before build().
         */
        public Builder setSmartLockModule(SmartLockModule smartLockModule) {
            this.smartLockModule = Preconditions.checkNotNull(smartLockModule);
            return this;
        }

        /**
         * Same fail-fast null check; homePageModule feeds every homepage provider, so build()
         * refuses to run without it.
         */
        public Builder setHomePageModule(HomePageModule homePageModule) {
            this.homePageModule = Preconditions.checkNotNull(homePageModule);
            return this;
        }

        /**
         * The parent is an AppComponent2, a different interface from the AppComponent this class
         * implements, and it is the source of every parent-backed Factory in initialize().
         */
        public Builder setParent(AppComponent2 parentComponent) {
            this.parentComponent = Preconditions.checkNotNull(parentComponent);
            return this;
        }
    }
}
