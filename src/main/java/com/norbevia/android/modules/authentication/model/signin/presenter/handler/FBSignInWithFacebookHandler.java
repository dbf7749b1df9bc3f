/*
 * Signs in a user whose account is already connected to Facebook. It sends the Facebook token and
 * the device id as client id. A non-blank sign-in token in the response replaces the model's token
 * and signs in through the fragment's request manager. A blank token logs the server message and
 * logs out, and a failed request reports a general error through the fragment.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.handler;

import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.model.facebook.local.SignInUserModel;
import com.norbevia.android.modules.authentication.model.facebook.remote.SignInUserRemoteResult;
import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.authentication.model.signin.presenter.model.FBSignInModel;
import com.norbevia.android.modules.authentication.model.signin.request.SignInUserRequest;
import com.norbevia.android.modules.authentication.model.signin.util.SignInUtils;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Signs in a user whose account is already connected to Facebook;
 * if no sign-in token is returned, a default error is shown
 */
public class FBSignInWithFacebookHandler extends SignInBaseHandler implements RequestListener<SignInUserRemoteResult> {

    private static final String TAG = FBSignInWithFacebookHandler.class.getSimpleName();

    /**
     * Saved in start for use when the response arrives.
     */
    private FBSignInModel fbModel;

    public FBSignInWithFacebookHandler(SignInFragment delegateFragment) {
        super(delegateFragment);
    }

    public void start(FBSignInModel fbModel) {
        this.fbModel = fbModel;

        SignInUserRequest request = new SignInUserRequest();
        SignInUserModel model = new SignInUserModel();
        model.setToken(fbModel.getToken());
        // Uses the same device id source as FBCreateUserHandler.
        model.setClientId(DeviceIdProvider.getInstance().getDeviceId(getActivity()));
        request.setParam(model);
        executeRequest(request, this);
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // Goes through showGeneralError, which calls showSignInError like the other handlers'
        // failures.
        getDelegateFragment().showGeneralError();
    }

    @Override
    public void onRequestSuccess(SignInUserRemoteResult signInUserRemoteResult) {
        onSignInResult(signInUserRemoteResult);
    }

    public void onSignInResult(SignInUserRemoteResult result) {
        handleSignInResult(result);
    }

    private void handleSignInResult(SignInUserRemoteResult result) {
        String token = result.getSignInToken();
        // Unlike FBCreateUserHandler, the token is copied only when it is non-blank, so the
        // Facebook token stays in the model on the else branch.
        if (ValueChecks.isNotBlankText(token)) {
            fbModel.setToken(token);
            getDelegateFragment().getSignInRequestManager().signInWithFacebook(fbModel);
        } else {
            Logger.debug(TAG, result.getUserMessage());
            SignInUtils.dismissDialogAndLogOut(getActivity());
        }
    }
}
