/*
 * Click handler for the sign-in button. It hides the keyboard and shows the activity's progress
 * indicator. It then reads the email and password fields and passes them to the
 * SignInRequestManager, which carries out the sign-in. No network check is made here, unlike the
 * Facebook connect listener.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.listener;

import android.view.View;

import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;
import com.norbevia.android.modules.authentication.model.signin.view.SignInView;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.util.DeviceUtils;

public class SignInPageSignInButtonOnClickListener implements View.OnClickListener {

	private final HcomBaseActivity activity;
	private final SignInView view;

	private final SignInRequestManager signInRequestManager;

	public SignInPageSignInButtonOnClickListener(HcomBaseActivity activity,
			SignInRequestManager signInRequestManager, SignInView view) {
		super();
		this.activity = activity;
		this.view = view;

		this.signInRequestManager = signInRequestManager;
	}

	@Override
	public void onClick(View v) {
		DeviceUtils.hideKeyboard(this.activity, this.view.getPasswordPromptEditText());
		this.activity.getProgressIndicator().show();

		// Both values are read untrimmed at click time, so leading or trailing spaces reach signIn
		// as typed.
		final String email = this.view.getEmailAddressPromptEditText().getText().toString();
		final String password = this.view.getPasswordPromptEditText().getText().toString();

		// The progress indicator was shown before this call, so the request manager and its
		// listeners are left to react to the outcome.
		signInRequestManager.signIn(email, password);
	}
}
