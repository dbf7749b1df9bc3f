/*
 * Wires the objects a SignOutAsyncTask needs, in the same shape as the sign-in component: the
 * builder checks and collects the modules and the parent AppComponent2, initialize chains the
 * providers, and inject hands the sign-in tracker, API client and credentials client to the task.
 * The activity and Tracker are fetched from the parent on each request, while the sign-in tracker,
 * API client and credentials client are built once per component and then reused.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.di.signin.CredentialsClientFactory;
import com.norbevia.android.di.signin.GoogleApiClientFactory;
import com.norbevia.android.di.signin.SignInTrackerFactory;
import com.norbevia.android.di.signin.NetworkModule;
import com.norbevia.android.di.signin.SmartLockModule;
import com.norbevia.android.modules.authentication.model.signout.presenter.asynctask.SignOutAsyncTask;
import com.norbevia.android.modules.authentication.model.signout.presenter.asynctask.SignOutAsyncTask_MembersInjector;
import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.SignInTracker;

public final class SignOutComponentImpl implements SignOutComponent {

    private javax.inject.Provider<Tracker> configuration;
    private javax.inject.Provider<SignInTracker> sessionStore;
    private javax.inject.Provider<HcomBaseActivity> activity;
    private javax.inject.Provider<com.google.android.gms.common.api.GoogleApiClient> googleApiClient;
    private javax.inject.Provider<CredentialsClient> credentialsHelper;
    private dagger.MembersInjector<SignOutAsyncTask> signOutTask;

    private SignOutComponentImpl(SignOutComponentBuilder builder) {
        // Evaluated only with assertions enabled; the sole caller is build, which passes itself.
        assert builder != null;
        initialize(builder);
    }

    public static SignOutComponentBuilder builder() {
        return new SignOutComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SignOutComponentBuilder builder) {
        // Requests the Tracker from the parent on every get and throws a NullPointerException with
        // the message below if the parent returns null.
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

        // Memoized by DoubleCheck: the first get creates the SignInTracker from the network module
        // and Tracker, and later gets return that same object, which both the credentials client
        // and the task receive.
        this.sessionStore = dagger.internal.DoubleCheck
                .provider(SignInTrackerFactory.create(builder.networkModule, this.configuration));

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

        // Assigned after activity because the factory takes the activity provider's current value;
        // swapping these lines would pass null.
        this.googleApiClient = dagger.internal.DoubleCheck
                .provider(GoogleApiClientFactory.create(builder.smartLockModule, this.activity));

        // Needs activity, API client and sign-in tracker already assigned; the task and this
        // client share the same memoized API client.
        this.credentialsHelper = dagger.internal.DoubleCheck
                .provider(CredentialsClientFactory.create(builder.smartLockModule, this.activity, this.googleApiClient,
                        this.sessionStore));

        // Reads the fields at this point, so it must stay last in initialize.
        this.signOutTask = SignOutAsyncTask_MembersInjector.create(this.sessionStore, googleApiClient, credentialsHelper);
    }

    @Override
    public void inject(SignOutAsyncTask signOutAsyncTask) {
        // Every task injected by one component gets the same three memoized objects.
        signOutTask.injectMembers(signOutAsyncTask);
    }

    public static final class SignOutComponentBuilder {
        private NetworkModule networkModule;

        private SmartLockModule smartLockModule;

        private AppComponent2 appComponent;

        private SignOutComponentBuilder() {
        }

        public SignOutComponent build() {

            // Unlike the other two inputs, a missing network module is replaced by a default
            // instance instead of raising IllegalStateException.
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }

            if (smartLockModule == null) {
                throw new IllegalStateException(SmartLockModule.class.getCanonicalName() + " must be set");
            }

            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }

            return new SignOutComponentImpl(this);
        }

        /**
         * Sets the network module that's used in this component.
         *
         * @param networkModule
         *         the module to set
         *
         * @return this builder, for chaining.
         */
        public SignOutComponentBuilder setNetworkModule(NetworkModule networkModule) {
            // Null is rejected with a NullPointerException here; calling this is optional, as
            // build supplies a default.
            this.networkModule = dagger.internal.Preconditions.checkNotNull(networkModule);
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
        public SignOutComponentBuilder setSmartLockModule(SmartLockModule smartLockModule) {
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
        public SignOutComponentBuilder setAppComponent(AppComponent2 appComponent) {
            // The Tracker and activity factories read the parent on each request, not only during
            // build.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
