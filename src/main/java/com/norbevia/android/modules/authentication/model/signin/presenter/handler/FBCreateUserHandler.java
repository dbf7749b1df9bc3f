/*
 * Creates an account from the Facebook token when the status check reports a new user. The request
 * also sends the device id as client id, turns subscription off, and takes the currency from the
 * user's currency preferences. On success the returned sign-in token replaces the model's token; a
 * non-blank token signs in through the fragment's request manager, and a blank one logs the server
 * message and logs out. A failed request shows the fragment's sign-in error. Unlike the check and
 * connect handlers, the success path does not hide progress itself.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.handler;

import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.model.facebook.local.CreateUserModel;
import com.norbevia.android.modules.authentication.model.facebook.remote.CreateUserRemoteResult;
import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.authentication.model.signin.presenter.model.FBSignInModel;
import com.norbevia.android.modules.authentication.model.signin.request.CreateUserRequest;
import com.norbevia.android.modules.authentication.model.signin.util.SignInUtils;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Handles the flow in case a new user is going to be created because the Facebook account
 * is not connected to any user account
 */
public class FBCreateUserHandler extends SignInBaseHandler implements RequestListener<CreateUserRemoteResult> {

    private static final String TAG = FBCreateUserHandler.class.getSimpleName();

    /**
     * Set in start and read when the response arrives, so start must come first.
     */
    private FBSignInModel fbModel;

    public FBCreateUserHandler(SignInFragment delegateFragment) {
        super(delegateFragment);
    }

    public void start(FBSignInModel fbModel) {
        this.fbModel = fbModel;

        CreateUserRequest request = new CreateUserRequest();
        CreateUserModel model = new CreateUserModel();
        model.setToken(fbModel.getToken());
        // Uses the same device id source as FBSignInWithFacebookHandler.
        model.setClientId(DeviceIdProvider.getInstance().getDeviceId(getActivity()));
        // Accounts created this way are never subscribed.
        model.setSubscribe(false);

        CurrencyPreferences currencyPreferences = new CurrencyPreferences(getActivity());
        // The currency is read from the preferences at request time.
        model.setCurrency(currencyPreferences.getCurrency());

        request.setParam(model);

        executeRequest(request, this);
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        getDelegateFragment().showSignInError();
    }

    @Override
    public void onRequestSuccess(CreateUserRemoteResult createUserRemoteResult) {
        onCreateUserResult(createUserRemoteResult);
    }

    public void onCreateUserResult(CreateUserRemoteResult result) {
        handleCreateUserResult(result);
    }

    private void handleCreateUserResult(CreateUserRemoteResult result) {
        String token = result.getSignInToken();
        // The token is copied before the blank check, so on the else branch the model already
        // holds the blank value.
        fbModel.setToken(token);
        if (ValueChecks.isNotBlankText(token)) {
            getDelegateFragment().getSignInRequestManager().signInWithFacebook(fbModel);
        } else {
            Logger.debug(TAG, result.getUserMessage());
            SignInUtils.dismissDialogAndLogOut(getActivity());
        }
    }
}
