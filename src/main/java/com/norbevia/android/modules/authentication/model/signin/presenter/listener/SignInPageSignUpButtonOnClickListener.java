/*
 * Click handler for the sign-up button. It starts the titled navigation with the email currently
 * typed on the sign-in view, then closes the dialog holding the sign-in fragment.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.listener;

import android.view.View;

import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.authentication.model.signin.util.SignInUtils;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;

public class SignInPageSignUpButtonOnClickListener implements View.OnClickListener {

	private SignInFragment delegateFragment;

	public SignInPageSignUpButtonOnClickListener(SignInFragment dialog) {
		super();
		this.delegateFragment = dialog;
	}

	@Override
	public void onClick(View v) {
		String emailAddress = delegateFragment.getSignInView().getEmailAddressPromptEditText().getText().toString().trim();

		new NavigationFactory().createTitledNavigation(delegateFragment.getActivity(), emailAddress).start();

		// Dismissal comes after the navigation starts, so getActivity is read while the fragment
		// is still attached to its host.
		SignInUtils.dismissParentDialog(delegateFragment);

	}

}
