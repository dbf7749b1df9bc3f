package com.norbevia.android.injection.component;

import com.norbevia.android.di.providers.StorageModule;
import com.norbevia.android.di.providers.StorageProviderFactory;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.register.confirmation.presenter.RegistrationConfirmationActivity;
import com.norbevia.android.modules.register.confirmation.presenter.RegistrationConfirmationActivity_MembersInjector;
import com.norbevia.android.modules.register.step1.presenter.RegistrationStep1Activity;
import com.norbevia.android.modules.register.step1.presenter.RegistrationStep1Activity_MembersInjector;
import com.norbevia.android.modules.register.step2.presenter.RegistrationStep2Activity;
import com.norbevia.android.modules.register.step2.presenter.RegistrationStep2Activity_MembersInjector;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.SignUpPage1Fragment;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.SignUpPage1Fragment_MembersInjector;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.SignUpPage2Fragment;
import com.norbevia.android.modules.tablet.authentication.signup.presenter.SignUpPage2Fragment_MembersInjector;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.CreateAccountTracker;
import com.norbevia.android.analytics.ExperimentTracker;

/**
 * One graph serves three registration activities and two sign-up fragments; all five injectors
 * share the same provider instances.
 */
public final class RegistrationComponent2 implements RegistrationComponent {

    private d.a.a_2<ActivityLifecycleDelegate> basePresenterProvider;
    private d.a.a_2<ExperimentTracker> dataStoreProvider;
    private d.a.a_2<LowBandwidthManager> localeProvider;
    private d.a.a_2<RatingPromptController> sessionProvider;
    private d.a.a_2<Tracker> configurationProvider;
    private d.a.a_2<CreateAccountTracker> analyticsProvider;
    private c.b_2<RegistrationStep1Activity> step1Injector;
    private c.b_2<RegistrationStep2Activity> step2Injector;
    private c.b_2<RegistrationConfirmationActivity> confirmationInjector;
    private c.b_2<SignUpPage1Fragment> page1Injector;
    private c.b_2<SignUpPage2Fragment> page2Injector;

    private RegistrationComponent2(RegistrationComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static RegistrationComponentBuilder builder() {
        return new RegistrationComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final RegistrationComponentBuilder builder) {
        // These five providers each call one getter of appComponent on every request. They do not
        // read each other, but configurationProvider must exist before analyticsProvider and all
        // of them before the injectors.
        this.basePresenterProvider = new c.a.c_2() {
            // Copied from the builder when this provider is created.
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Object b() {
                return provide();
            }

            public ActivityLifecycleDelegate provide() {
                return c.a.g_2.a(appComponent.getBasePresenter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.dataStoreProvider = new c.a.c_2() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Object b() {
                return provide();
            }

            public ExperimentTracker provide() {
                return c.a.g_2.a(appComponent.getPreferenceStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.localeProvider = new c.a.c_2() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Object b() {
                return provide();
            }

            public LowBandwidthManager provide() {
                return c.a.g_2.a(appComponent.getFormatter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.sessionProvider = new c.a.c_2() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Object b() {
                return provide();
            }

            public RatingPromptController provide() {
                return c.a.g_2.a(appComponent.getSessionManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.configurationProvider = new c.a.c_2() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Object b() {
                return provide();
            }

            public Tracker provide() {
                return c.a.g_2.a(appComponent.getConfiguration(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Reads configurationProvider, so it must stay after it. The factory result is used
        // directly, without c.a.b_2.a.
        this.analyticsProvider = StorageProviderFactory
                .create(builder.storageModule, this.configurationProvider);

        // The three activity injectors get the same five providers in the same order.
        this.step1Injector = RegistrationStep1Activity_MembersInjector
                .create(this.basePresenterProvider, this.dataStoreProvider, localeProvider, sessionProvider,
                        this.analyticsProvider);

        this.step2Injector = RegistrationStep2Activity_MembersInjector
                .create(this.basePresenterProvider, this.dataStoreProvider, localeProvider, sessionProvider,
                        this.analyticsProvider);

        this.confirmationInjector = RegistrationConfirmationActivity_MembersInjector
                .create(this.basePresenterProvider, this.dataStoreProvider, localeProvider, sessionProvider,
                        this.analyticsProvider);

        // The sign-up fragments need only analyticsProvider.
        this.page1Injector = SignUpPage1Fragment_MembersInjector
                .create(this.analyticsProvider);

        this.page2Injector = SignUpPage2Fragment_MembersInjector
                .create(this.analyticsProvider);
    }

    @Override
    public void inject(RegistrationStep1Activity registrationStep1Activity) {
        step1Injector.a(registrationStep1Activity);
    }

    @Override
    public void inject(RegistrationStep2Activity registrationStep2Activity) {
        step2Injector.a(registrationStep2Activity);
    }

    @Override
    public void inject(RegistrationConfirmationActivity registrationConfirmationActivity) {
        confirmationInjector.a(registrationConfirmationActivity);
    }

    @Override
    public void inject(SignUpPage1Fragment signUpPage1Fragment) {
        page1Injector.a(signUpPage1Fragment);
    }

    @Override
    public void inject(SignUpPage2Fragment signUpPage2Fragment) {
        page2Injector.a(signUpPage2Fragment);
    }

    public static final class RegistrationComponentBuilder {
        private StorageModule storageModule;

        private AppComponent2 appComponent;

        private RegistrationComponentBuilder() {
        }

        /**
         * storageModule has no setter, so the default instance built here is always used; only
         * appComponent must be set, or build throws IllegalStateException.
         */
        public RegistrationComponent build() {

            if (storageModule == null) {
                storageModule = new StorageModule();
            }

            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }

            return new RegistrationComponent2(this);
        }

        /**
         * Sets the component dependency that's used in this component.
         *
         * @param appComponent
         *         the component dependency to set
         *
         * @return this builder, for chaining.
         */
        public RegistrationComponentBuilder setAppComponent(AppComponent2 appComponent) {
            // Every getter-backed provider in initialize reads from this dependency.
            this.appComponent = c.a.g_2.a(appComponent);
            return this;
        }
    }
}
