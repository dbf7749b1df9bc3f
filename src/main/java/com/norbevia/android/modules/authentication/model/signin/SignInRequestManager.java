/*
 * Runs a sign-in through the activity's spice manager for one of three entry points: typed e-mail
 * and password, Smart Lock credentials, or a Facebook sign-in token. Each entry point first hands
 * the credential to the store, then builds a model and passes it to execute. Execute remembers the
 * model for retrySignIn, shows progress and sends a new SignInRequest with this object as
 * listener. The outcome then decides what happens to the prepared credential, and the optional
 * callback is told.
 */
package com.norbevia.android.modules.authentication.model.signin;

import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.norbevia.android.modules.authentication.model.facebook.local.SignInWithFBModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInErrorCode;
import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signin.presenter.listener.SignInProcessCallback;
import com.norbevia.android.modules.authentication.model.signin.presenter.model.FBSignInModel;
import com.norbevia.android.modules.authentication.model.signin.request.SignInRequest;
import com.norbevia.android.modules.authentication.smartlock.credentials.PendingCredentialStore;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.analytics.SignInTracker;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Runs a sign-in (typed credentials, Smart Lock credentials or a Facebook sign-in token) on the
 * activity's spice manager. The credential is prepared for Smart Lock first: it is saved when the
 * sign-in succeeds and deleted when the server rejects it. The callback, if any, hears the outcome.
 */
public class SignInRequestManager implements RequestListener<SignInResult> {

    private final HcomBaseActivity activity;
    private final PendingCredentialStore credentialStore;
    private final SignInTracker tracker;
    private final SignInProcessCallback callback;
    /**
     * Null until the first execute, which is why retrySignIn checks it.
     */
    private SignInModel lastModel;

    /**
     * The callback may be null; every use of it below is guarded, so the sign-in still runs and
     * the credential is still handled without one.
     */
    public SignInRequestManager(HcomBaseActivity activity, PendingCredentialStore credentialStore, SignInTracker tracker,
                                SignInProcessCallback callback) {
        this.activity = activity;
        this.credentialStore = credentialStore;
        this.tracker = tracker;
        this.callback = callback;
    }

    public void signIn(String email, String password) {
        // The first argument is the account type: null on this password path,
        // IdentityProviders.FACEBOOK on the Facebook path.
        credentialStore.prepareCredentialToStore(null, email, password);
        SignInModel model = new SignInModel();
        model.setEmail(email);
        model.setPassword(password);
        execute(model);
    }

    public void signInWithCredentials(String userId, String password) {
        // Smart Lock sign-ins only add tracking; they then take the typed path, so the credential
        // is prepared again with the same id and password.
        tracker.trackSmartlockSignIn();
        signIn(userId, password);
    }

    public void signInWithFacebook(FBSignInModel fbSignInModel) {
        // No password is prepared or sent here; the model carries the Facebook sign-in token, and
        // its password stays null.
        credentialStore.prepareCredentialToStore(IdentityProviders.FACEBOOK, fbSignInModel.getFbUserName(), null);
        SignInWithFBModel model = new SignInWithFBModel();
        model.setEmail(fbSignInModel.getFbUserName());
        model.setSignInToken(fbSignInModel.getToken());
        execute(model);
    }

    /**
     * Sends the last sign-in again; nothing happens before a first one.
     */
    public void retrySignIn() {
        if (lastModel != null) {
            // Resends the same model object, with the same password or token; the credential store
            // is not prepared again.
            execute(lastModel);
        }
    }

    @Override
    public void onRequestSuccess(SignInResult result) {
        // isSuccess needs both no error codes and a reply whose error text is blank.
        if (result.isSuccess()) {
            credentialStore.savePreparedCredential();
            if (callback != null) {
                callback.onSignInSuccess();
            }
        } else {
            // The credential is deleted only when the server read it and refused it. When the
            // reply was missing or unreadable, the credential was never judged, so it is discarded
            // instead.
            if (result.getErrors().contains(SignInErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM)) {
                credentialStore.discardPreparedCredential();
            } else {
                credentialStore.deletePreparedCredential();
            }
            if (callback != null) {
                callback.onSignInResult(result);
            }
        }
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // A failed request gets the same handling as a service access problem: the prepared
        // credential is discarded and the user sees the general error.
        credentialStore.discardPreparedCredential();
        if (callback != null) {
            callback.showGeneralError();
        }
    }

    private void execute(SignInModel model) {
        // Set before sending, so retrySignIn can resend a request that failed.
        lastModel = model;
        if (callback != null) {
            callback.showProgress();
        }
        SignInRequest request = new SignInRequest(activity);
        request.setParam(model);
        // This object is the listener, so the reply comes back to onRequestSuccess or
        // onRequestFailure.
        activity.getSpiceManager().execute(request, this);
    }
}
