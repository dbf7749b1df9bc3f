/*
 * Wires the objects a SignInFragment needs: the builder collects the modules and the parent
 * AppComponent2, initialize turns them into a chain of providers, and inject hands those
 * providers' values to the fragment. The Tracker and activity come from the parent at every
 * request, while the sign-in tracker, API client, credentials client and store, request manager,
 * hint picker and presenter are each built once per component and then reused. The constructor is
 * private, so a component is made only through builder().build(), which rejects missing modules.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.di.signin.PendingCredentialStoreFactory;
import com.norbevia.android.di.signin.SmartLockPresenterFactory;
import com.norbevia.android.di.signin.CredentialsClientFactory;
import com.norbevia.android.di.signin.GoogleApiClientFactory;
import com.norbevia.android.di.signin.SignInTrackerFactory;
import com.norbevia.android.di.signin.NetworkModule;
import com.norbevia.android.di.signin.SignInModule;
import com.norbevia.android.di.signin.SignInRequestManagerFactory;
import com.norbevia.android.di.signin.SignInResultHandlerFactory;
import com.norbevia.android.di.signin.SmartLockHintPickerFactory;
import com.norbevia.android.di.signin.SmartLockModule;
import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;
import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment_MembersInjector;
import com.norbevia.android.modules.authentication.model.signin.presenter.handler.SignInResultHandler;
import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;
import com.norbevia.android.modules.authentication.smartlock.credentials.PendingCredentialStore;
import com.norbevia.android.modules.authentication.smartlock.credentials.SmartLockPresenter;
import com.norbevia.android.modules.authentication.smartlock.hint.SmartLockHintPicker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.SignInTracker;

public final class SignInComponentImpl implements SignInComponent {

    private javax.inject.Provider<Tracker> configuration;
    private javax.inject.Provider<SignInTracker> sessionStore;
    private javax.inject.Provider<HcomBaseActivity> activity;
    private javax.inject.Provider<com.google.android.gms.common.api.GoogleApiClient> googleApiClient;
    private javax.inject.Provider<CredentialsClient> credentialsHelper;
    private javax.inject.Provider<PendingCredentialStore> credentialsRequester;
    private javax.inject.Provider<SignInRequestManager> signInRequestManager;
    private javax.inject.Provider<SignInResultHandler> signInResultHandler;
    private javax.inject.Provider<SmartLockHintPicker> smartLockListener;
    private javax.inject.Provider<SmartLockPresenter> credentialsController;
    private dagger.MembersInjector<SignInFragment> signInFragmentInjector;

    private SignInComponentImpl(SignInComponentBuilder builder) {
        // Only checked when Java assertions are enabled; the only caller is build, which passes
        // itself.
        assert builder != null;
        initialize(builder);
    }

    public static SignInComponentBuilder builder() {
        return new SignInComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SignInComponentBuilder builder) {
        // Asks the parent for its Tracker on every get rather than caching it, and turns a null
        // answer into a NullPointerException with the message below, so a parent that returns null
        // fails at first use.
        this.configuration = new dagger.internal.Factory() {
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

        // DoubleCheck memoizes: the first get builds the SignInTracker and every later get on this
        // component returns that same object, shared by the credentials client, request manager,
        // result handler, hint picker and fragment injector.
        this.sessionStore = dagger.internal.DoubleCheck
                .provider(SignInTrackerFactory.create(builder.networkModule, this.configuration));

        // Like the Tracker factory, returns whatever activity the parent holds at each get,
        // failing with a NullPointerException if it is null.
        this.activity = new dagger.internal.Factory() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public HcomBaseActivity provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getActivity(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Each factory below receives the current value of the fields it depends on, so moving a
        // line above the one that assigns its input would pass null to that factory.
        this.googleApiClient = dagger.internal.DoubleCheck
                .provider(GoogleApiClientFactory.create(builder.smartLockModule, this.activity));

        this.credentialsHelper = dagger.internal.DoubleCheck
                .provider(CredentialsClientFactory.create(builder.smartLockModule, this.activity, this.googleApiClient,
                        this.sessionStore));

        this.credentialsRequester = dagger.internal.DoubleCheck
                .provider(PendingCredentialStoreFactory.create(builder.smartLockModule, this.credentialsHelper));

        this.signInRequestManager = dagger.internal.DoubleCheck.provider(SignInRequestManagerFactory
                .create(builder.smartLockModule, this.activity, this.credentialsRequester, this.sessionStore));

        // Used as the factory returns it, without the DoubleCheck.provider call its neighbours go through.
        this.signInResultHandler = SignInResultHandlerFactory.create(builder.signInModule, this.sessionStore);

        this.smartLockListener = dagger.internal.DoubleCheck.provider(SmartLockHintPickerFactory.create(builder.smartLockModule, this.activity,
                this.googleApiClient, this.sessionStore));

        // The presenter takes the hint picker and request manager, so both must already be
        // assigned; being memoized, the request manager it gets is the same one the fragment
        // receives.
        this.credentialsController = dagger.internal.DoubleCheck
                .provider(SmartLockPresenterFactory.create(builder.smartLockModule, this.activity, this.credentialsHelper,
                        this.smartLockListener, this.signInRequestManager));

        // Hands the fragment the tracker, request manager, API client, result handler and
        // presenter providers; it must come last because it reads all of them.
        this.signInFragmentInjector = SignInFragment_MembersInjector
                .create(this.sessionStore, this.signInRequestManager, googleApiClient, signInResultHandler,
                        this.credentialsController);
    }

    @Override
    public void inject(SignInFragment signInFragment) {
        // The DoubleCheck-wrapped providers give every fragment injected through this component
        // the same objects.
        signInFragmentInjector.injectMembers(signInFragment);
    }

    /**
     * The network module is optional and defaults to a new NetworkModule; the other three inputs
     * must be set before build.
     */
    public static final class SignInComponentBuilder {
        private NetworkModule networkModule;

        private SmartLockModule smartLockModule;

        private SignInModule signInModule;

        private AppComponent2 appComponent;

        private SignInComponentBuilder() {
        }

        public SignInComponent build() {

            // A missing network module is filled with a default instance, while the three checks
            // below throw IllegalStateException naming the missing type.
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }

            if (smartLockModule == null) {
                throw new IllegalStateException(SmartLockModule.class.getCanonicalName() + " must be set");
            }

            if (signInModule == null) {
                throw new IllegalStateException(SignInModule.class.getCanonicalName() + " must be set");
            }

            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }

            return new SignInComponentImpl(this);
        }

        /**
         * Sets the sign-in module that's used in this component.
         *
         * @param signInModule
         *         the module to set
         *
         * @return this builder, for chaining.
         */
        public SignInComponentBuilder setAccountModule(SignInModule signInModule) {
            // Rejects null at once with a NullPointerException, so build's IllegalStateException
            // fires only when the setter was never called.
            this.signInModule = dagger.internal.Preconditions.checkNotNull(signInModule);
            return this;
        }

        /**
         * Sets the smart lock module that's used in this component.
         *
         * @param smartLockModule
         *         the module to set
         *
         * @return this builder, for chaining.
         */
        public SignInComponentBuilder setSmartLockModule(SmartLockModule smartLockModule) {
            this.smartLockModule = dagger.internal.Preconditions.checkNotNull(smartLockModule);
            return this;
        }

        /**
         * Sets the component dependency that's used in this component.
         *
         * @param appComponent
         *         the component dependency to set
         *
         * @return this builder, for chaining.
         */
        public SignInComponentBuilder setAppComponent(AppComponent2 appComponent) {
            // The Tracker and activity factories read this object on each request, so it stays in
            // use for the component's whole lifetime.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
