/*
 * Wires dependencies for the registration screens. A builder takes an AppComponent2, which is
 * required, and a StorageModule, which gets a default; initialize turns getters on that dependency
 * into providers, derives a CreateAccountTracker provider from the configuration one, and hands
 * them to a members injector for each type. Each inject overload forwards its target to the
 * matching injector. No provider is wrapped in DoubleCheck, so every injection asks appComponent
 * and the factory again rather than reusing earlier objects. setAppComponent must come before
 * build(), and inject only works after build().
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.di.providers.StorageModule;
import com.norbevia.android.di.providers.CreateAccountTrackerFactory;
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
public final class RegistrationComponentImpl implements RegistrationComponent {

    /**
     * All eleven fields are set by initialize from the constructor and never reassigned
     * afterwards.
     */
    private javax.inject.Provider<ActivityLifecycleDelegate> basePresenterProvider;
    private javax.inject.Provider<ExperimentTracker> dataStoreProvider;
    private javax.inject.Provider<LowBandwidthManager> localeProvider;
    private javax.inject.Provider<RatingPromptController> sessionProvider;
    private javax.inject.Provider<Tracker> configurationProvider;
    private javax.inject.Provider<CreateAccountTracker> analyticsProvider;
    private dagger.MembersInjector<RegistrationStep1Activity> step1Injector;
    private dagger.MembersInjector<RegistrationStep2Activity> step2Injector;
    private dagger.MembersInjector<RegistrationConfirmationActivity> confirmationInjector;
    private dagger.MembersInjector<SignUpPage1Fragment> page1Injector;
    private dagger.MembersInjector<SignUpPage2Fragment> page2Injector;

    /**
     * Private, so the only way in is RegistrationComponentBuilder.build(), which has already
     * defaulted storageModule and rejected a missing appComponent; the assert runs only when
     * assertions are enabled.
     */
    private RegistrationComponentImpl(RegistrationComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Each call returns a fresh builder with nothing set, so setAppComponent must be called before
     * build().
     */
    public static RegistrationComponentBuilder builder() {
        return new RegistrationComponentBuilder();
    }

    /**
     * Needed because the anonymous factories below implement the raw Factory type and are assigned
     * to typed Provider fields, which is an unchecked conversion.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final RegistrationComponentBuilder builder) {
        // These five providers each call one getter of appComponent on every request. They do not
        // read each other, but configurationProvider must exist before analyticsProvider and all
        // of them before the injectors.
        this.basePresenterProvider = new dagger.internal.Factory() {
            // Copied from the builder when this provider is created.
            private final AppComponent2 appComponent = builder.appComponent;

            // With the raw Factory type, get() returns Object, so it delegates to provide(), which
            // carries the real type.
            @Override
            public Object get() {
                return provide();
            }

            public ActivityLifecycleDelegate provide() {
                // If getBasePresenter() returns null, checkNotNull throws NullPointerException
                // with this message instead of passing null to an injector.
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
                // The same null rule applies: a null from getPreferenceStore() fails at injection
                // time, not when the component is built.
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
                // Called again on every request, so the injected object is whatever getFormatter()
                // returns at that moment.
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
                // An exception thrown by the getter propagates out of whichever inject call asked
                // this provider.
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
                // Used only as the input to CreateAccountTrackerFactory below; no injector reads
                // it directly.
                return dagger.internal.Preconditions.checkNotNull(appComponent.getConfiguration(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Reads configurationProvider, so it must stay after it. The factory result is used
        // directly, without DoubleCheck.provider.
        this.analyticsProvider = CreateAccountTrackerFactory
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
        // Fills the activity's injected members, which it must not read before this call; because
        // no provider caches, each call fetches every dependency again.
        step1Injector.injectMembers(registrationStep1Activity);
    }

    @Override
    public void inject(RegistrationStep2Activity registrationStep2Activity) {
        step2Injector.injectMembers(registrationStep2Activity);
    }

    @Override
    public void inject(RegistrationConfirmationActivity registrationConfirmationActivity) {
        // Forwards to the confirmation injector, so the target is filled from the providers as
        // they stand at the time of this call.
        confirmationInjector.injectMembers(registrationConfirmationActivity);
    }

    @Override
    public void inject(SignUpPage1Fragment signUpPage1Fragment) {
        page1Injector.injectMembers(signUpPage1Fragment);
    }

    @Override
    public void inject(SignUpPage2Fragment signUpPage2Fragment) {
        page2Injector.injectMembers(signUpPage2Fragment);
    }

    /**
     * Holds the two module inputs until build(). They stay on the builder afterwards, so a second
     * build() reuses the same StorageModule and AppComponent2 but creates a new set of providers
     * and injectors.
     */
    public static final class RegistrationComponentBuilder {
        private StorageModule storageModule;

        private AppComponent2 appComponent;

        /**
         * Private; instances come only from RegistrationComponentImpl.builder().
         */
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

            // Checked after the default module is created, so a failed build still leaves
            // storageModule set on the builder.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }

            // The constructor runs initialize at once, so every provider and injector exists
            // before the component is returned.
            return new RegistrationComponentImpl(this);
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
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            // Calling it twice keeps only the last value; a null argument throws
            // NullPointerException here rather than at build().
            return this;
        }
    }
}
