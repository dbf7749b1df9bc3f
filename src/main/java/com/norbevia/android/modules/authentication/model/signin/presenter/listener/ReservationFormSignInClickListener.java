/*
 * On a click, hides the keyboard, shows the activity's progress indicator and passes the field
 * text to SignInRequestManager.signIn. signIn prepares the credential and posts the request; its
 * callback then reports the outcome.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.listener;

import android.view.View;

import com.norbevia.android.modules.authentication.model.signin.SignInRequestManager;
import com.norbevia.android.modules.tablet.authentication.signin.views.SignInViewHolder;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.util.DeviceUtils;

/**
 * Sends the e-mail and password typed in the reservation form's sign-in fields to the request
 * manager, as the sign-in page's button does.
 */
public class ReservationFormSignInClickListener implements View.OnClickListener {

	private final HcomBaseActivity activity;
	private final SignInViewHolder view;

	private final SignInRequestManager signInRequestManager;

	public ReservationFormSignInClickListener(HcomBaseActivity activity,
			SignInRequestManager signInRequestManager, SignInViewHolder view) {
		super();
		this.activity = activity;
		this.view = view;

		this.signInRequestManager = signInRequestManager;
	}

	@Override
	public void onClick(View v) {
		DeviceUtils.hideKeyboard(this.activity, this.view.getPasswordField());
		// Shown here directly, in addition to any progress the manager's callback shows.
		this.activity.getProgressIndicator().show();

		// Read at click time and not checked, so empty fields are sent as empty strings.
		final String email = this.view.getMailField().getText().toString();
		final String password = this.view.getPasswordField().getText().toString();

		signInRequestManager.signIn(email, password);
	}
}
