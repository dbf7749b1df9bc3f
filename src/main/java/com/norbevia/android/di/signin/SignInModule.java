/*
 * Holds one SignInFragment, fixed at construction, and pairs it with each SignInTracker passed to
 * createResultHandler, so every handler it builds targets that same fragment.
 */
package com.norbevia.android.di.signin;

import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.authentication.model.signin.presenter.handler.SignInResultHandler;
import com.norbevia.android.analytics.SignInTracker;

public class SignInModule {
	private final SignInFragment signInFragment;

	public SignInModule(SignInFragment signInFragment) {
		this.signInFragment = signInFragment;
	}

    SignInResultHandler createResultHandler(final SignInTracker request) {
		return new SignInResultHandler(signInFragment, request);
	}
}
