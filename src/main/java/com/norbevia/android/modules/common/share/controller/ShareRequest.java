/*
 * Wraps a share option's prepare call in a RoboSpice request so ShareController can run it in the
 * background.
 */
package com.norbevia.android.modules.common.share.controller;

import com.norbevia.android.modules.common.share.option.base.ShareOption;
import com.octo.android.robospice.request.SpiceRequest;

public class ShareRequest extends SpiceRequest<Boolean> {

	private ShareOption shareOption;

	public ShareRequest(ShareOption shareOption) {
		super(Boolean.class);
		this.shareOption = shareOption;
	}

	@Override
	public Boolean loadDataFromNetwork() throws Exception {
		// An exception thrown by prepare leaves this method and reaches the listener as
		// onRequestFailure. Otherwise the true result only signals completion.
		shareOption.prepare();
		return true;
	}
}
