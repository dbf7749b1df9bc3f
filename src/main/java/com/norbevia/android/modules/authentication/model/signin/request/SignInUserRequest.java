/*
 * RoboSpice request that signs in a user through the Facebook-related SignInUserCall. Its declared
 * result class is Object. loadDataFromNetwork runs the call with the model set through setParam.
 */
package com.norbevia.android.modules.authentication.model.signin.request;

import com.norbevia.android.modules.authentication.model.facebook.local.SignInUserModel;
import com.norbevia.android.modules.authentication.model.facebook.remote.SignInUserRemoteResult;
import com.norbevia.android.modules.authentication.remote.SignInUserCall;
import com.octo.android.robospice.request.SpiceRequest;

public class SignInUserRequest extends SpiceRequest<Object> {

	private SignInUserModel param;

	/**
	 * constructor.
	 */
	public SignInUserRequest() {
		super(Object.class);
	}

	@Override
	public Object loadDataFromNetwork() throws Exception {

		return fetchSignInUserResult();
	}

	public SignInUserRemoteResult fetchSignInUserResult() throws Exception {

		// The call's return is cast to SignInUserRemoteResult, and any exception, including from
		// the cast, propagates out of loadDataFromNetwork as a request failure.
		return (SignInUserRemoteResult) new SignInUserCall().execute(this.param);

	}

	/**
	 * Set the model before execution, because the call reads it only when the request runs.
	 */
	public void setParam(SignInUserModel signInUserModel) {
		this.param = signInUserModel;
	}

}
