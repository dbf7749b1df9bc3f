/*
 * Unlike the other Facebook handlers, start sends no request. It replaces the sign-in button's
 * listener with one carrying this handler and the Facebook token, switches the layout to profile
 * mode, pre-fills the email and shows a prompt. When a connect response arrives, a non-blank
 * sign-in token replaces the model's token and signs in through the fragment's request manager.
 * Codes 400 and 401 show a wrong-credentials alert and leave connect mode in place for another
 * try. Any other blank-token result logs out.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.handler;

import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.model.facebook.remote.ConnectWithUserRemoteResult;
import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.authentication.model.signin.presenter.listener.SignInPageFBConnectListener;
import com.norbevia.android.modules.authentication.model.signin.presenter.model.FBSignInModel;
import com.norbevia.android.modules.authentication.model.signin.util.SignInUtils;
import com.norbevia.android.modules.authentication.model.signin.view.SignInView;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Switches the UI to connect mode for an existing account that is not yet connected to Facebook,
 * and handles the result of connecting the accounts.
 */
public class FBConnectWithUserHandler extends SignInBaseHandler implements RequestListener<ConnectWithUserRemoteResult> {

    private static final String TAG = FBConnectWithUserHandler.class.getSimpleName();

    private SignInView view;
    private FBSignInModel fbModel;

    public FBConnectWithUserHandler(SignInFragment delegateFragment, SignInView view) {
        super(delegateFragment);

        this.view = view;
    }

    public void start(FBSignInModel fbModel) {
        this.fbModel = fbModel;

        // This replaces the listener set in SignInFragment.setupListeners, so the same button now
        // starts the connect flow with this token.
        view.getSignInButton().setOnClickListener(new SignInPageFBConnectListener(getActivity(), this, fbModel.getToken(), view));
        setProfileMode(true);

        // The email can be an empty string, because FBLoginCallbackHandler uses "" when Facebook
        // returns no email.
        view.getEmailAddressPromptEditText().setText(fbModel.getFbUserName());

        String brandName = getActivity().getString(R.string.brand_name);
        SignInUtils.showAlert(getActivity(),
                getActivity().getString(R.string.msg_signin_same_email_prompt_message, brandName));
    }


    @Override
    public void onRequestFailure(SpiceException spiceException) {
        getDelegateFragment().showSignInError();
    }

    @Override
    public void onRequestSuccess(ConnectWithUserRemoteResult connectWithUserRemoteResult) {
        onConnectResult(connectWithUserRemoteResult);
    }

    public void onConnectResult(ConnectWithUserRemoteResult result) {
        getDelegateFragment().hideProgressIfVisible();
        handleConnectResult(result);
    }

    private void handleConnectResult(ConnectWithUserRemoteResult result) {
        String token = result.getSignInToken();
        if (ValueChecks.isNotBlankText(token)) {
            // The model passed on now carries the server sign-in token instead of the Facebook
            // access token.
            fbModel.setToken(token);
            getDelegateFragment().getSignInRequestManager().signInWithFacebook(fbModel);
        } else {
            // The response code is checked only when the token is blank.
            Logger.debug(TAG, "HTTP response code:" + result.getResponseCode());
            // 400 and 401 mean wrong e-mail or password
            if (result.getResponseCode() == 400 || result.getResponseCode() == 401) {
                SignInUtils.showAlert(getActivity(), getActivity().getString(R.string.sig_in_p_fbconnect_wrong_email_or_password));
            } else {
                // Any other code, for example 500, dismisses the dialog and logs out instead of
                // keeping the form.
                SignInUtils.dismissDialogAndLogOut(getActivity());
            }
        }
    }

    /**
     * With true, the profile layout is visible, the sign-up layout is gone, and the Facebook
     * layout is invisible but still takes up space; false reverses all three. Only true is used
     * here.
     */
    private void setProfileMode(boolean profileMode) {
        view.getFbProfileLayout().setVisibility(profileMode ? View.VISIBLE : View.GONE);
        view.getSignUpLayout().setVisibility(profileMode ? View.GONE : View.VISIBLE);
        view.getFbSignInLayout().setVisibility(profileMode ? View.INVISIBLE : View.VISIBLE);
    }

}
