/*
 * Supplies the injected members of InitialActivity by combining AppComponent2 getters with
 * providers made by factories over a StartupModule and a RepositoryModule. After setDependencies
 * and optionally setUtilModule, build() fills in any missing module and runs initialize.
 * initialize creates providers in dependency order: AppComponent2-backed Factories first, then
 * DeeplinkRouter and SearchStarter over the activity, a PushNotificationTracker over the Tracker,
 * a StartupNavigator that takes all of these, and a DeferredDeeplinkHandler over a
 * TuneSessionTracker. The finished injector receives seven inputs and inject only forwards to it.
 * This component wraps no provider in DoubleCheck.
 */
package com.norbevia.android.injection.component;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.PushNotificationTracker;
import com.norbevia.android.di.providers.StartupNavigatorFactory;
import com.norbevia.android.di.providers.InitialDataPresenterFactory;
import com.norbevia.android.di.providers.StartupModule;
import com.norbevia.android.di.providers.InitialRouterFactory;
import com.norbevia.android.di.providers.InitialRouterProviderFactory;
import com.norbevia.android.di.providers.SearchStarterFactory;
import com.norbevia.android.di.providers.PushNotificationTrackerFactory;
import com.norbevia.android.di.providers.RepositoryModule;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.app.helper.AppHelper;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.initial.presenter.InitialActivity_MembersInjector;
import com.norbevia.android.modules.initial.presenter.startup.DeferredDeeplinkHandler;
import com.norbevia.android.modules.initial.presenter.startup.StartupNavigator;
import com.norbevia.android.modules.initial.presenter.startup.TuneSessionTracker;
import com.norbevia.android.modules.initial.presenter.deeplink.DeeplinkRouter;
import com.norbevia.android.modules.initial.presenter.search.SearchStarter;
import com.norbevia.android.omniture.Tracker;
import javax.inject.Provider;

public final class InitialComponentImpl implements InitialComponent {
    private MembersInjector<InitialActivity> initialActivityInjector;

    private Provider<ActivityLifecycleDelegate> basePresenterProvider;

    /**
     * Used three times: passed straight to the injector and also into InitialDataPresenterFactory
     * and StartupNavigatorFactory.
     */
    private Provider<ExperimentTracker> storeProvider;

    private Provider<LowBandwidthManager> settingsProvider;

    private Provider<RatingPromptController> resourcesProvider;

    /**
     * Supplies the HcomBaseActivity from AppComponent2.getActivity(); it is not given to the
     * injector directly but feeds four of the factories below.
     */
    private Provider<HcomBaseActivity> baseActivityProvider;

    private Provider<DeeplinkRouter> sessionHelperProvider;

    private Provider<SearchStarter> initialPresenterProvider;

    private Provider<Tracker> trackerProvider;

    private Provider<PushNotificationTracker> dataServiceProvider;

    private Provider<StartupNavigator> initialStateProvider;

    private Provider<TuneSessionTracker> initialNavigatorProvider;

    private Provider<DeferredDeeplinkHandler> initialRouterProvider;

    private InitialComponentImpl(InitialComponentBuilder builder) {
        // Only build() calls this private constructor, passing itself, so the assert holds.
        assert builder != null;
        initialize(builder);
    }

    public static InitialComponentBuilder builder() {
        return new InitialComponentBuilder();
    }

    /**
     * Statement order follows the dependencies; each create call reads the current field values,
     * so moving a line above a provider it takes would pass null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final InitialComponentBuilder builder) {

        this.basePresenterProvider =
                new Factory<ActivityLifecycleDelegate>() {
                    // Captured when this Factory is created, so later builder changes do not reach
                    // this component.
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public ActivityLifecycleDelegate get() {
                        // A null from getBasePresenter() is turned into a NullPointerException
                        // with this message instead of being injected.
                        return Preconditions.checkNotNull(
                                appComponent.getBasePresenter(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.storeProvider =
                new Factory<ExperimentTracker>() {
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public ExperimentTracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.getPreferenceStore(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.settingsProvider =
                new Factory<LowBandwidthManager>() {
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public LowBandwidthManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.getFormatter(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.resourcesProvider =
                new Factory<RatingPromptController>() {
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public RatingPromptController get() {
                        return Preconditions.checkNotNull(
                                appComponent.getSessionManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Must be assigned before sessionHelperProvider, initialPresenterProvider,
        // initialStateProvider and initialRouterProvider, all of which take it.
        this.baseActivityProvider =
                new Factory<HcomBaseActivity>() {
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public HcomBaseActivity get() {
                        return Preconditions.checkNotNull(
                                appComponent.getActivity(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Builds the DeeplinkRouter from utilModule, the activity and the ExperimentTracker
        // provider; its only consumer is StartupNavigatorFactory.
        this.sessionHelperProvider =
                InitialDataPresenterFactory.create(
                        builder.utilModule, baseActivityProvider, storeProvider);

        // SearchStarter needs only the module and the activity; it too feeds only
        // StartupNavigatorFactory.
        this.initialPresenterProvider =
                SearchStarterFactory.create(builder.utilModule, baseActivityProvider);

        // Tracker comes from getConfiguration() and is used only by PushNotificationTrackerFactory
        // below.
        this.trackerProvider =
                new Factory<Tracker>() {
                    private final AppComponent2 appComponent = builder.dependencies;

                    @Override
                    public Tracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.getConfiguration(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // builder.navigationModule is never null here: this builder has no setter for it, so
        // build() always supplies a new RepositoryModule.
        this.dataServiceProvider = PushNotificationTrackerFactory.create(builder.navigationModule, trackerProvider);

        // Takes the activity, DeeplinkRouter, SearchStarter, ExperimentTracker and
        // PushNotificationTracker providers, so all five fields must already be assigned; the
        // result is the injector's StartupNavigator input.
        this.initialStateProvider =
                StartupNavigatorFactory.create(
                        builder.utilModule,
                        baseActivityProvider,
                        sessionHelperProvider,
                        initialPresenterProvider,
                        storeProvider,
                        dataServiceProvider);

        // Needs only the module, so it may sit anywhere before initialRouterProvider, its one
        // consumer.
        this.initialNavigatorProvider = InitialRouterProviderFactory.create(builder.utilModule);

        this.initialRouterProvider =
                InitialRouterFactory.create(builder.utilModule, baseActivityProvider, initialNavigatorProvider);

        // AppHelper.createHelper() runs once, during initialize, and its result is held by the
        // injector for every later inject call.
        this.initialActivityInjector =
                InitialActivity_MembersInjector.create(
                        basePresenterProvider,
                        storeProvider,
                        settingsProvider,
                        resourcesProvider,
                        AppHelper.createHelper(),
                        initialStateProvider,
                        initialRouterProvider);
    }

    @Override
    public void inject(InitialActivity target) {
        // Each call asks the providers again; only the AppHelper.createHelper() result is fixed
        // per component.
        initialActivityInjector.injectMembers(target);
    }

    public static final class InitialComponentBuilder {
        private StartupModule utilModule;

        private RepositoryModule navigationModule;

        private AppComponent2 dependencies;

        private InitialComponentBuilder() {}

        public InitialComponent build() {
            // A missing StartupModule or RepositoryModule is replaced by a new instance, while
            // AppComponent2 has no default and its absence throws IllegalStateException.
            if (utilModule == null) {
                this.utilModule = new StartupModule();
            }
            if (navigationModule == null) {
                this.navigationModule = new RepositoryModule();
            }
            if (dependencies == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new InitialComponentImpl(this);
        }

        public InitialComponentBuilder setUtilModule(StartupModule utilModule) {
            // Lets a caller choose the StartupModule that all five StartupModule-backed factories
            // in initialize receive; null is rejected with NullPointerException.
            this.utilModule = Preconditions.checkNotNull(utilModule);
            return this;
        }

        public InitialComponentBuilder setDependencies(AppComponent2 dependencies) {
            // Rejects null with NullPointerException, so build fails only when this was never
            // called.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }
    }
}
