/*
 * RoboSpice request that creates a user account. Its declared result class is Object.
 * loadDataFromNetwork runs CreateUserCall with the model set through setParam.
 */
package com.norbevia.android.modules.authentication.model.signin.request;

import com.norbevia.android.modules.authentication.model.facebook.local.CreateUserModel;
import com.norbevia.android.modules.authentication.model.facebook.remote.CreateUserRemoteResult;
import com.norbevia.android.modules.authentication.remote.CreateUserCall;
import com.octo.android.robospice.request.SpiceRequest;

public class CreateUserRequest extends SpiceRequest<Object> {

	private CreateUserModel param;

	/**
	 * constructor.
	 */
	public CreateUserRequest() {
		super(Object.class);
	}

	@Override
	public Object loadDataFromNetwork() throws Exception {

		return fetchCreateUserResult();
	}

	public CreateUserRemoteResult fetchCreateUserResult() throws Exception {

		// The value returned by CreateUserCall is cast to CreateUserRemoteResult, and an exception
		// from the call or the cast propagates to RoboSpice as a failed request.
		return (CreateUserRemoteResult) new CreateUserCall().execute(this.param);

	}

	/**
	 * The model is read when the request runs, so it has to be set before execution.
	 */
	public void setParam(CreateUserModel param) {
		this.param = param;
	}

}
