/*
 * Injects dependencies into SignInFragment, holding one Provider per @Inject field. injectMembers
 * takes a value from each provider and assigns it straight to the fragment's package-visible
 * fields, which is why this class shares the fragment's package. SignInFragment.onCreate triggers
 * this through its component, before the fragment uses any of these fields.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.fragment;

import dagger.MembersInjector;

import com.google.android.gms.common.api.GoogleApiClient;
import com.norbevia.android.analytics.SignInTracker;
import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;
import com.norbevia.android.modules.authentication.model.signin.presenter.handler.SignInResultHandler;
import com.norbevia.android.modules.authentication.smartlock.credentials.SmartLockPresenter;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
    private final Provider<SignInTracker> reporterProvider;
    private final Provider<SignInRequestManager> signInRequestManagerProvider;
    private final Provider<GoogleApiClient> googleApiClientProvider;
    private final Provider<SignInResultHandler> signInResultHandlerProvider;
    private final Provider<SmartLockPresenter> smartlockSigninManagerProvider;

    public SignInFragment_MembersInjector(Provider<SignInTracker> reporterProvider,
                                          Provider<SignInRequestManager> signInRequestManagerProvider,
                                          Provider<GoogleApiClient> googleApiClientProvider,
                                          Provider<SignInResultHandler> signInResultHandlerProvider,
                                          Provider<SmartLockPresenter> smartlockSigninManagerProvider) {
        // Java assertions only run with -ea. Without it, a null provider is stored here and fails
        // later, as a NullPointerException on get() inside injectMembers.
        assert reporterProvider != null;
        this.reporterProvider = reporterProvider;
        assert signInRequestManagerProvider != null;
        this.signInRequestManagerProvider = signInRequestManagerProvider;
        assert googleApiClientProvider != null;
        this.googleApiClientProvider = googleApiClientProvider;
        assert signInResultHandlerProvider != null;
        this.signInResultHandlerProvider = signInResultHandlerProvider;
        assert smartlockSigninManagerProvider != null;
        this.smartlockSigninManagerProvider = smartlockSigninManagerProvider;
    }

    /**
     * The arguments go positionally to the constructor; each has a distinct type, so swapping two
     * would not compile.
     */
    public static MembersInjector<SignInFragment> create(Provider<SignInTracker> reporterProvider,
                                                                 Provider<SignInRequestManager> signInRequestManagerProvider,
                                                                 Provider<GoogleApiClient> googleApiClientProvider,
                                                                 Provider<SignInResultHandler> signInResultHandlerProvider,
                                                                 Provider<SmartLockPresenter> smarlockSigninManagerProvider) {
        return new SignInFragment_MembersInjector(reporterProvider,
                                                  signInRequestManagerProvider,
                                                  googleApiClientProvider,
                                                  signInResultHandlerProvider,
                                                  smarlockSigninManagerProvider);
    }

    @Override
    public void injectMembers(SignInFragment instance) {
        // This check runs even when assertions are disabled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get() on every provider, so whether two fragments share an instance
        // depends on the provider's scope.
        instance.reporter = reporterProvider.get();
        instance.signInRequestManager = signInRequestManagerProvider.get();
        // SignInFragment.onConnected unregisters itself from this client, so the client must be
        // set before connection callbacks arrive.
        instance.googleApiClient = googleApiClientProvider.get();
        instance.signInResultHandler = signInResultHandlerProvider.get();
        instance.smartlockSigninManager = smartlockSigninManagerProvider.get();
    }

}
