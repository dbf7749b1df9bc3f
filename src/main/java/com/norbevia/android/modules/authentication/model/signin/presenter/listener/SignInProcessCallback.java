package com.norbevia.android.modules.authentication.model.signin.presenter.listener;

import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;

/**
 * Receives the outcome of a sign-in: progress, success, a failed result or a general error.
 */
public interface SignInProcessCallback {

    public void showProgress();

    public void onSignInSuccess();

    public void onSignInResult(SignInResult result);

    public void showGeneralError();
}
