/*
 * Receives the Facebook SDK login result. On success, it asynchronously asks the Graph API for the
 * user's id and email with the access token. When a non-null user object comes back, it saves the
 * id for attribution, sets the profile image, and starts FBCheckUserStatusHandler with the token
 * and email. Cancel and error are empty, so those outcomes change nothing on screen.
 * SignInFragment registers this callback on the login button, and its callback manager passes
 * results here.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.handler;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.authentication.model.signin.presenter.model.FBSignInModel;
import com.norbevia.android.tracking.FacebookAttribution;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the Facebook SDK login flow
 * <p/>
 * On success, the user's id and e-mail are requested with the received access token,
 * then {@link FBCheckUserStatusHandler} is called to asynchronously get the user status,
 * which decides the further app actions.
 */
public class FBLoginCallbackHandler implements FacebookCallback<LoginResult> {

    private static final String TAG = FBLoginCallbackHandler.class.getSimpleName();
    private SignInFragment delegateFragment;
    /**
     * The fields parameter restricts the Graph response to the two keys read back through
     * PARAM_EMAIL and PARAM_FACEBOOK_ID.
     */
    private static final String KEY_FIELDS = "fields";
    private static final String PARAM_EMAIL = "email";
    private static final String PARAM_FACEBOOK_ID = "id";


    @Override
    public void onSuccess(LoginResult loginResult) {
        onLoginResult(loginResult);
    }

    public FBLoginCallbackHandler(SignInFragment delegateFragment) {
        this.delegateFragment = delegateFragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }

    public void onLoginResult(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        requestUserProfile(accessToken);
    }

    private void requestUserProfile(final AccessToken accessToken) {
        // The request runs asynchronously, so the rest of the flow continues inside onCompleted.
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject user, GraphResponse response) {
                        // A null user ends the flow silently: no handler starts and no error is
                        // shown.
                        if (user != null) {
                            String profileEmail = "";
                            try {
                                // getString throws when the key is absent; the exception is caught
                                // and logged, so the flow goes on with the empty default.
                                profileEmail = user.getString(PARAM_EMAIL);
                            } catch (JSONException e) {
                                Logger.debug(TAG, e.getMessage());
                            }
                            // optString returns "" when the id is absent, so that value would be
                            // saved and used as the profile id.
                            String facebookId = user.optString(PARAM_FACEBOOK_ID);
                            FacebookAttribution.saveFacebookId(delegateFragment.getActivity(), facebookId);
                            delegateFragment.getSignInView().getFbUserProfileImage().setProfileId(facebookId);
                            // The token is the Facebook access token string; later handlers may
                            // replace it with a server sign-in token.
                            FBSignInModel signInModel = buildSignInModel(accessToken.getToken(), profileEmail);
                            new FBCheckUserStatusHandler(delegateFragment).start(signInModel);
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString(KEY_FIELDS, "id,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private FBSignInModel buildSignInModel(String token, String profileEmail) {
        FBSignInModel model = new FBSignInModel();
        model.setToken(token);
        model.setFbUserName(profileEmail);
        return model;
    }
}
