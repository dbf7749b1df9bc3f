/*
 * RoboSpice request that fetches a user's status. Its declared result class is Object, so
 * listeners receive the status as Object. loadDataFromNetwork runs CheckUserStatusCall with the
 * model set through setParam.
 */
package com.norbevia.android.modules.authentication.model.signin.request;

import com.norbevia.android.modules.authentication.model.facebook.local.CheckUserStatusModel;
import com.norbevia.android.modules.authentication.model.facebook.remote.CheckUserStatusRemoteResult;
import com.norbevia.android.modules.authentication.remote.CheckUserStatusCall;
import com.octo.android.robospice.request.SpiceRequest;

public class CheckUserStatusRequest extends SpiceRequest<Object> {

	private CheckUserStatusModel param;

	/**
	 * constructor.
	 */
	public CheckUserStatusRequest() {
		super(Object.class);
	}

	@Override
	public Object loadDataFromNetwork() throws Exception {

		return fetchUserStatus();
	}

	public CheckUserStatusRemoteResult fetchUserStatus() throws Exception {

		// The call's return value is cast to CheckUserStatusRemoteResult, and this cast, like any
		// exception from the call itself, leaves loadDataFromNetwork, where RoboSpice reports it
		// as a request failure.
		return (CheckUserStatusRemoteResult) new CheckUserStatusCall().execute(this.param);

	}

	/**
	 * Set this before the request is executed, because fetchUserStatus reads the field when the
	 * request runs.
	 */
	public void setParam(CheckUserStatusModel param) {
		this.param = param;
	}

}
