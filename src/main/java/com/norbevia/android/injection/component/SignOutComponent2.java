package com.norbevia.android.injection.component;

import com.norbevia.android.di.signin.CredentialsHelperFactory;
import com.norbevia.android.di.signin.GoogleApiClientFactory;
import com.norbevia.android.di.signin.NetworkClientFactory;
import com.norbevia.android.di.signin.NetworkModule;
import com.norbevia.android.di.signin.SmartLockModule;
import com.norbevia.android.modules.authentication.model.signout.presenter.asynctask.SignOutAsyncTask;
import com.norbevia.android.modules.authentication.model.signout.presenter.asynctask.SignOutAsyncTask_MembersInjector;
import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.SignInTracker;

/**
 * Same chain as the sign-in graph up to credentialsHelper, then injection into SignOutAsyncTask.
 */
public final class SignOutComponent2 implements SignOutComponent {

    private d.a.a_2<Tracker> configuration;
    private d.a.a_2<SignInTracker> sessionStore;
    private d.a.a_2<HcomBaseActivity> activity;
    private d.a.a_2<com.google.android.gms.common.api.c_2> googleApiClient;
    private d.a.a_2<CredentialsClient> credentialsHelper;
    private c.b_2<SignOutAsyncTask> signOutTask;

    private SignOutComponent2(SignOutComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static SignOutComponentBuilder builder() {
        return new SignOutComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SignOutComponentBuilder builder) {
        // Assignment order matters: each factory call reads provider fields already set, so a
        // field used before its own line would still be null.
        this.configuration = new c.a.c_2() {
            // Taken from the builder once, when this provider is created; later builder changes
            // are not seen.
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

        // Needs configuration, which is assigned just above.
        this.sessionStore = c.a.b_2
                .a(NetworkClientFactory.create(builder.networkModule, this.configuration));

        this.activity = new c.a.c_2() {
            private final AppComponent2 appComponent = builder.appComponent;

            @Override
            public Object b() {
                return provide();
            }

            public HcomBaseActivity provide() {
                return c.a.g_2.a(appComponent.getActivity(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.googleApiClient = c.a.b_2
                .a(GoogleApiClientFactory.create(builder.smartLockModule, this.activity));

        // Depends on activity, googleApiClient and sessionStore, so it must follow all three.
        this.credentialsHelper = c.a.b_2
                .a(CredentialsHelperFactory.create(builder.smartLockModule, this.activity, this.googleApiClient,
                        this.sessionStore));

        // The task receives only sessionStore, googleApiClient and credentialsHelper.
        this.signOutTask = SignOutAsyncTask_MembersInjector.create(this.sessionStore, googleApiClient, credentialsHelper);
    }

    @Override
    public void inject(SignOutAsyncTask signOutAsyncTask) {
        signOutTask.a(signOutAsyncTask);
    }

    public static final class SignOutComponentBuilder {
        private NetworkModule networkModule;

        private SmartLockModule smartLockModule;

        private AppComponent2 appComponent;

        private SignOutComponentBuilder() {
        }

        /**
         * Unlike the sign-in builder, networkModule can be supplied through setNetworkModule; a
         * new NetworkModule is created only when none was set. smartLockModule and appComponent
         * are required.
         */
        public SignOutComponent build() {

            if (networkModule == null) {
                networkModule = new NetworkModule();
            }

            if (smartLockModule == null) {
                throw new IllegalStateException(SmartLockModule.class.getCanonicalName() + " must be set");
            }

            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }

            return new SignOutComponent2(this);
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
            this.networkModule = c.a.g_2.a(networkModule);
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
            this.smartLockModule = c.a.g_2.a(smartLockModule);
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
            this.appComponent = c.a.g_2.a(appComponent);
            return this;
        }
    }
}
