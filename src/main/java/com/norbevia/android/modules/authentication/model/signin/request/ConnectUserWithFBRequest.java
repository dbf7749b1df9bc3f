/*
 * RoboSpice request that links a user account with Facebook. Unlike the sibling requests, its
 * result class is ConnectWithUserRemoteResult. loadDataFromNetwork runs ConnectWithUserCall with
 * the model set through setParam.
 */
package com.norbevia.android.modules.authentication.model.signin.request;

import com.norbevia.android.modules.authentication.model.facebook.local.ConnectWithUserModel;
import com.norbevia.android.modules.authentication.model.facebook.remote.ConnectWithUserRemoteResult;
import com.norbevia.android.modules.authentication.remote.ConnectWithUserCall;
import com.octo.android.robospice.request.SpiceRequest;

public class ConnectUserWithFBRequest extends SpiceRequest {

	private ConnectWithUserModel param;

	/**
	 * constructor.
	 */
	public ConnectUserWithFBRequest() {
		super(ConnectWithUserRemoteResult.class);
	}

	@Override
	public Object loadDataFromNetwork() throws Exception {

		return fetchConnectResult();
	}

	public ConnectWithUserRemoteResult fetchConnectResult() throws Exception {

		// The call's return is cast to ConnectWithUserRemoteResult, and any exception here reaches
		// the request's listener as a failure.
		return (ConnectWithUserRemoteResult) new ConnectWithUserCall().execute(this.param);

	}

	/**
	 * The model must be in place before execution, because it is read only when the request runs.
	 */
	public void setParam(ConnectWithUserModel param) {
		this.param = param;
	}

}
