/*
 * Wires the members injector for ReservationFormDialogFragment from the shared AppComponent2, a
 * SmartLockModule, and default NetworkModule and DataModule. initialize builds a chain: the
 * Tracker feeds the sign-in and form trackers, and the activity feeds a GoogleApiClient. That
 * client and the sign-in tracker feed a credentials client, which leads to a pending credential
 * store and then a sign-in request manager. The injector receives only the two trackers and the
 * request manager.
 */
package com.norbevia.android.di.reservation;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.norbevia.android.injection.component.AppComponent2;
import com.norbevia.android.di.providers.DataModule;
import com.norbevia.android.di.providers.ReservationFormTrackerFactory;
import com.norbevia.android.di.signin.PendingCredentialStoreFactory;
import com.norbevia.android.di.signin.CredentialsClientFactory;
import com.norbevia.android.di.signin.GoogleApiClientFactory;
import com.norbevia.android.di.signin.SignInTrackerFactory;
import com.norbevia.android.di.signin.NetworkModule;
import com.norbevia.android.di.signin.SignInRequestManagerFactory;
import com.norbevia.android.di.signin.SmartLockModule;
import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;
import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;
import com.norbevia.android.modules.authentication.smartlock.credentials.PendingCredentialStore;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.tablet.reservation.form.presenter.ReservationFormDialogFragment;
import com.norbevia.android.modules.tablet.reservation.form.presenter.ReservationFormDialogFragmentInjector;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ReservationFormTracker;
import com.norbevia.android.analytics.SignInTracker;
import javax.inject.Provider;

public final class ReservationFormDialogComponentImpl implements ReservationFormDialogComponent {

    private Provider<Tracker> settingsProvider;
    /**
     * Wrapped in DoubleCheck, so the first SignInTracker built is cached, and that same one
     * reaches the credentials client, the request manager and the fragment.
     */
    private Provider<SignInTracker> repositoryProvider;
    /**
     * Not wrapped in DoubleCheck, unlike the sign-in providers, so this component keeps no cached
     * ReservationFormTracker of its own.
     */
    private Provider<ReservationFormTracker> userRepositoryProvider;
    /**
     * Each get() asks the AppComponent2 for its current activity and rejects a null result with
     * NullPointerException.
     */
    private Provider<HcomBaseActivity> activityProvider;
    private Provider<com.google.android.gms.common.api.GoogleApiClient> googleApiClientProvider;
    private Provider<CredentialsClient> credentialsProvider;
    private Provider<PendingCredentialStore> smartLockHelperProvider;
    private Provider<SignInRequestManager> signInRequestManagerProvider;
    private MembersInjector<ReservationFormDialogFragment> injector;

    public static Builder builder() {
        return new Builder();
    }

    private ReservationFormDialogComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Order is forced by the arguments: each provider must be assigned before a later factory
     * receives it. Moving googleApiClientProvider below credentialsProvider, for example, would
     * pass null into CredentialsClientFactory.create.
     */
    private void initialize(final Builder builder) {
        this.settingsProvider =
                new Factory<Tracker>() {
                    private final AppComponent2 appComponent = builder.appComponent;

                    public Tracker get() {
                        return Preconditions.checkNotNull(
                                appComponent.getConfiguration(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.repositoryProvider =
                dagger.internal.DoubleCheck.provider(SignInTrackerFactory.create(builder.module, settingsProvider));
        this.userRepositoryProvider = ReservationFormTrackerFactory.create(builder.dataModule, settingsProvider);
        this.activityProvider =
                new Factory<HcomBaseActivity>() {
                    private final AppComponent2 appComponent = builder.appComponent;

                    public HcomBaseActivity get() {
                        return Preconditions.checkNotNull(
                                appComponent.getActivity(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // The four DoubleCheck wrappers from here on cache their first value, so one component
        // holds at most one each of the API client, credentials client, credential store and
        // request manager.
        this.googleApiClientProvider =
                dagger.internal.DoubleCheck.provider(GoogleApiClientFactory.create(builder.dependency, activityProvider));
        this.credentialsProvider =
                dagger.internal.DoubleCheck.provider(
                        CredentialsClientFactory.create(
                                builder.dependency, activityProvider, googleApiClientProvider, repositoryProvider));
        this.smartLockHelperProvider =
                dagger.internal.DoubleCheck.provider(PendingCredentialStoreFactory.create(builder.dependency, credentialsProvider));
        // The SmartLockModule from setDependency goes into this factory and the three above it.
        // The activity provider goes into this one as well as the API client and credentials
        // factories.
        this.signInRequestManagerProvider =
                dagger.internal.DoubleCheck.provider(
                        SignInRequestManagerFactory.create(
                                builder.dependency, activityProvider, smartLockHelperProvider, repositoryProvider));
        // Only three providers reach the fragment; settingsProvider, activityProvider and the
        // intermediate sign-in providers are used solely to build them.
        this.injector =
                ReservationFormDialogFragmentInjector.create(
                        repositoryProvider, userRepositoryProvider, signInRequestManagerProvider);
    }

    /**
     * Because the sign-in providers are cached, injecting a second fragment through the same
     * component hands it the same SignInTracker and SignInRequestManager.
     */
    @Override
    public void inject(ReservationFormDialogFragment fragment) {
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private NetworkModule module;

        private DataModule dataModule;

        private SmartLockModule dependency;

        private AppComponent2 appComponent;

        private Builder() {
        }

        /**
         * NetworkModule and DataModule have no setters and are always defaulted here. The
         * SmartLockModule check comes first, so when both required values are missing the
         * exception names SmartLockModule.
         */
        public ReservationFormDialogComponent build() {
            if (module == null) {
                this.module = new NetworkModule();
            }
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            if (dependency == null) {
                throw new IllegalStateException(SmartLockModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new ReservationFormDialogComponentImpl(this);
        }

        /**
         * Null is rejected at once with NullPointerException; the module is held as given and
         * passed to the sign-in factories in initialize.
         */
        public Builder setDependency(SmartLockModule dependency) {
            this.dependency = Preconditions.checkNotNull(dependency);
            return this;
        }

        public Builder setAppComponent(AppComponent2 appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
