/*
 * Builds the smart-lock sign-in objects for one host. The public constructors map a host object
 * onto three callbacks, and the create methods pass those callbacks into the objects they build:
 * createGoogleApiClient uses the connection callbacks, createSignInRequestManager the sign-in
 * process callback, and createCredentialsController the credential sink. Which callbacks are null
 * depends on the constructor used, so objects built from one module can receive nulls.
 */
package com.norbevia.android.di.signin;

import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;
import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.authentication.model.signin.presenter.listener.SignInProcessCallback;
import com.norbevia.android.modules.authentication.model.signout.presenter.asynctask.SignOutAsyncTask;
import com.norbevia.android.modules.authentication.smartlock.hint.listener.CredentialSink;
import com.norbevia.android.modules.authentication.smartlock.credentials.callback.EmptyConnectionCallbacks;
import com.norbevia.android.modules.authentication.smartlock.credentials.CredentialsClient;
import com.norbevia.android.modules.authentication.smartlock.credentials.PendingCredentialStore;
import com.norbevia.android.modules.authentication.smartlock.credentials.SmartLockPresenter;
import com.norbevia.android.modules.authentication.smartlock.hint.SmartLockHintPicker;
import com.norbevia.android.modules.common.googleapi.GoogleApiClientFactory;
import com.norbevia.android.modules.common.googleapi.GoogleApiService;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.homepage.HomePageBaseActivity;
import com.norbevia.android.modules.tablet.reservation.form.presenter.ReservationFormDialogFragment;
import com.norbevia.android.analytics.SignInTracker;

public class SmartLockModule {
    
    /**
     * Connection callbacks handed to the API client, set from the host object or, for the
     * reservation form, a new EmptyConnectionCallbacks.
     */
    private final com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks apiBuilder;
    /**
     * Credential sink given to SmartLockPresenter. Only the SignInFragment constructor sets it;
     * the other three leave it null.
     */
    private final CredentialSink smartLockCallbacks;
    /**
     * Sign-in callback given to SignInRequestManager; it is null only for the SignOutAsyncTask
     * constructor.
     */
    private final SignInProcessCallback signInCallback;

    public SmartLockModule(HomePageBaseActivity homePageBaseActivity) {
        // The activity acts as both the connection callbacks and the sign-in callback, with no
        // credential sink.
        this(homePageBaseActivity, null, homePageBaseActivity);
    }

    public SmartLockModule(SignInFragment signInFragment) {
        this(signInFragment, signInFragment, signInFragment);
    }

    /**
     * returns a smart lock module where the smart lock callbacks and signin process callback are left empty
     */
    public SmartLockModule(SignOutAsyncTask signOutAsyncTask) {
        // The task serves only as connection callbacks, so a SignInRequestManager built from this
        // module gets a null SignInProcessCallback.
        this(signOutAsyncTask, null, null);
    }

    /**
     * returns a smart lock module where the smart lock callbacks are left empty
     */
    public SmartLockModule(ReservationFormDialogFragment reservationFormDialogFragment) {
        // A new EmptyConnectionCallbacks fills the connection-callback role, and the dialog
        // fragment becomes the sign-in callback.
        this(new EmptyConnectionCallbacks(), null, reservationFormDialogFragment);

    }

    /**
     * All public constructors funnel here; it stores the three references without checking them.
     */
    private SmartLockModule(final com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks apiBuilder,
            final CredentialSink smartLockCallbacks, final SignInProcessCallback signInCallback) {
        this.apiBuilder = apiBuilder;
        this.smartLockCallbacks = smartLockCallbacks;
        this.signInCallback = signInCallback;
    }

    /**
     * Always asks for GoogleApiService.CREDENTIALS, using whichever apiBuilder the constructor
     * picked.
     */
    com.google.android.gms.common.api.GoogleApiClient createGoogleApiClient(final HcomBaseActivity hcomBaseActivity) {
        return GoogleApiClientFactory.createWithCallbacks(hcomBaseActivity,
                        apiBuilder, GoogleApiService.CREDENTIALS);
    }

    CredentialsClient createCredentialsHelper(final HcomBaseActivity activity,
            final com.google.android.gms.common.api.GoogleApiClient googleApiClient, final SignInTracker request) {
        return new CredentialsClient(activity, googleApiClient, request);
    }
    
    SmartLockHintPicker createSmartLockHelper(final HcomBaseActivity activity,
            final com.google.android.gms.common.api.GoogleApiClient googleApiClient, final SignInTracker request) {
        // Takes the same three arguments as createCredentialsHelper and likewise adds nothing from
        // the module's state.
        return new SmartLockHintPicker(activity, googleApiClient, request);
    }

    SignInRequestManager createSignInRequestManager(final HcomBaseActivity hcomBaseActivity,
            final PendingCredentialStore credentialsCallbacks, final SignInTracker request) {
        // Adds the module's signInCallback as the fourth argument, which is null for a module
        // built from a SignOutAsyncTask.
        return new SignInRequestManager(hcomBaseActivity, credentialsCallbacks, request, signInCallback);
    }

    SmartLockPresenter createCredentialsController(final HcomBaseActivity hcomBaseActivity,
            final CredentialsClient credentialsHelper,
            final SmartLockHintPicker smartLockHelper,
            final SignInRequestManager signInRequestManager) {

        // Passes smartLockCallbacks last; it is non-null only when the module was built from a
        // SignInFragment.
        return new SmartLockPresenter(hcomBaseActivity, credentialsHelper, smartLockHelper, signInRequestManager,
                smartLockCallbacks);
    }

    PendingCredentialStore createCredentialsCallbacks(final CredentialsClient credentialsHelper) {
        return new PendingCredentialStore(credentialsHelper);
    }

}
