/*
 * Sends a check-user-status request carrying the Facebook token, through the base executeRequest,
 * which also shows progress. On success it hides progress and sends the same FBSignInModel to one
 * of three handlers according to the returned status: create, sign in, or connect. A missing
 * result, missing status or unknown status dismisses the dialog and logs out, and a failed request
 * shows the fragment's sign-in error.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.handler;

import com.norbevia.android.modules.authentication.model.facebook.local.CheckUserStatusModel;
import com.norbevia.android.modules.authentication.model.facebook.remote.CheckUserStatusRemoteResult;
import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.authentication.model.signin.presenter.model.FBSignInModel;
import com.norbevia.android.modules.authentication.model.signin.request.CheckUserStatusRequest;
import com.norbevia.android.modules.authentication.model.signin.util.SignInUtils;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * After a Facebook sign-in, the user's status on the server determines the further action.
 * This class handles the user status values and starts the matching flow for each status value.
 */
public class FBCheckUserStatusHandler extends SignInBaseHandler implements RequestListener<CheckUserStatusRemoteResult> {

    /**
     * Saved in start so the asynchronous response can hand it to the next handler; start must
     * therefore run before any response arrives.
     */
    private FBSignInModel fbModel;

    public FBCheckUserStatusHandler(SignInFragment delegateFragment) {
        super(delegateFragment);
    }

    public void start(FBSignInModel fbModel) {
        this.fbModel = fbModel;

        CheckUserStatusRequest request = new CheckUserStatusRequest();
        CheckUserStatusModel model = new CheckUserStatusModel();
        model.setToken(fbModel.getToken());
        request.setParam(model);

        executeRequest(request, this);
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        getDelegateFragment().showSignInError();
    }

    @Override
    public void onRequestSuccess(CheckUserStatusRemoteResult checkUserStatusRemoteResult) {
        onUserStatusResult(checkUserStatusRemoteResult);
    }

    public void onUserStatusResult(CheckUserStatusRemoteResult result) {
        // Progress is hidden before dispatch; the create and sign-in handlers show it again
        // through executeRequest.
        getDelegateFragment().hideProgressIfVisible();
        handleUserStatus(result);
    }

    private void handleUserStatus(CheckUserStatusRemoteResult result) {
        // A null result and a null status end the same way as the default branch.
        if (result != null && result.getUserStatus() != null) {
            switch (result.getUserStatus()) {
                case NEW:
                    new FBCreateUserHandler(getDelegateFragment()).start(fbModel);
                    break;
                case EXISTING_CONNECTED:
                    new FBSignInWithFacebookHandler(getDelegateFragment()).start(fbModel);
                    break;
                case EXISTING_UNCONNECTED:
                    // This handler also receives the view, because it rewires the form instead of
                    // sending a request straight away.
                    new FBConnectWithUserHandler(getDelegateFragment(), getDelegateFragment().getSignInView()).start(fbModel);
                    break;
                default:
                    SignInUtils.dismissDialogAndLogOut(getActivity());
                    break;
            }
        } else {
            SignInUtils.dismissDialogAndLogOut(getActivity());
        }

    }
}
