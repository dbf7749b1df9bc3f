package com.norbevia.android.modules.authentication.model.signin.presenter.listener;

import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;

/**
 * Receives the outcome of a sign-in: a result, an error or a cancel, plus a request to hide
 * progress.
 */
public interface SignInProcessCallback {

    public void onSignInResult(SignInResult result);

    public void onSignInError();

    public void onSignInCancel();

    public void hideProgress();
}
