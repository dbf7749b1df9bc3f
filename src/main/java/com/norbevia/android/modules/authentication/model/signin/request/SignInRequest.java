/*
 * RoboSpice request that signs a user in with the model set through setParam. It then applies the
 * result to local state through SignInResultProcessor unless the request has been cancelled. The
 * SignInResult is returned in both cases, so listeners receive it even when it was not applied.
 */
package com.norbevia.android.modules.authentication.model.signin.request;

import android.app.Activity;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.model.signin.processor.SignInResultProcessor;
import com.norbevia.android.modules.authentication.remote.signin.call.SignInCall;
import com.octo.android.robospice.request.SpiceRequest;

public class SignInRequest extends SpiceRequest {

	public static final String TAG = SignInRequest.class.getSimpleName();

	private SignInModel param;
	private Activity activity;

	/**
	 * constructor.
	 */
	public SignInRequest(Activity activity) {
		super(SignInResult.class);
		// The activity is kept for the result processor, which uses it to save the session, update
		// widgets and set the result code.
		this.activity = activity;
	}

	@Override
	public Object loadDataFromNetwork() throws Exception {
		return performSignIn();
	}

	public SignInResult performSignIn() throws Exception {

		// The processor is built from the model set before execution, and the same model is sent
		// by the call on the next line.
		SignInResultProcessor resultProcessor = new SignInResultProcessor(activity, param);
		SignInResult result = new SignInCall().execute(this.param);

		// Cancellation is checked only after the call returns, so a cancelled auto sign-in still
		// reaches the server but leaves session, widgets, cookies and notifications unchanged.
		if (isCancelled()) {
			// user cancelled auto sign-in
			Logger.info(TAG, "This was a cancelled (auto) sign in process. Don't care about the result");
		} else {
			// change session
			resultProcessor.processResult(result);
		}

		// The result is returned whether or not it was processed.
		return result;
	}

	public void setParam(SignInModel param) {
		this.param = param;
	}

	public SignInModel getParam() {
		return param;
	}

}
