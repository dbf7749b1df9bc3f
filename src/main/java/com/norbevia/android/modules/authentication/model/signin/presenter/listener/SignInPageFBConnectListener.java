/*
 * Click handler that links an email/password account with a Facebook token. On click it hides the
 * keyboard and checks for network access. With no network it shows the default dialog and sends
 * nothing. With network it shows the activity's progress indicator and sends a connect request
 * through the activity's SpiceManager, and the observer given at construction receives the
 * ConnectWithUserRemoteResult or the failure.
 */
package com.norbevia.android.modules.authentication.model.signin.presenter.listener;

import android.view.View;

import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.modules.authentication.model.facebook.local.ConnectWithUserModel;
import com.norbevia.android.modules.authentication.model.facebook.remote.ConnectWithUserRemoteResult;
import com.norbevia.android.modules.authentication.model.signin.request.ConnectUserWithFBRequest;
import com.norbevia.android.modules.authentication.model.signin.view.SignInView;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.util.DeviceUtils;
import com.octo.android.robospice.request.listener.RequestListener;

public class SignInPageFBConnectListener implements View.OnClickListener {

	private final HcomBaseActivity activity;
	private final SignInView view;

	private final RequestListener<ConnectWithUserRemoteResult> observer;

	private String token;

	public SignInPageFBConnectListener(HcomBaseActivity activity,
			RequestListener<ConnectWithUserRemoteResult> observer, String token, SignInView view) {
		super();
		this.activity = activity;
		this.view = view;
		this.observer = observer;
		this.token = token;

	}

	@Override
	public void onClick(View v) {
		DeviceUtils.hideKeyboard(this.activity, this.view.getPasswordPromptEditText());

		// The progress indicator is shown only on this branch, so it appears only when a request
		// is actually sent.
		if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
			this.activity.getProgressIndicator().show();

			ConnectWithUserModel model = new ConnectWithUserModel();
			// The token is the one passed to the constructor, so every click on this listener
			// reuses the same token.
			model.setToken(token);
			// The client id is the device id from DeviceIdProvider, not anything the user typed.
			model.setClientId(DeviceIdProvider.getInstance().getDeviceId(activity));
			// The password and email are taken exactly as typed, without trimming.
			model.setPassword(view.getPasswordPromptEditText().getText().toString());
			model.setUserName(view.getEmailAddressPromptEditText().getText().toString());

			ConnectUserWithFBRequest request = new ConnectUserWithFBRequest();
			request.setParam(model);
			// The request carries the model just built, and the SpiceManager hands the outcome to
			// the observer rather than to this listener.
			this.activity.getSpiceManager().execute(request, observer);
		} else {
			new DialogFactory().createDefaultDialog(this.activity);
		}
	}

}
