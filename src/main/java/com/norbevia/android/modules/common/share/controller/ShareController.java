/*
 * Runs a share option's prepare step as a RoboSpice request through the activity's spice manager,
 * with the activity's progress indicator shown meanwhile. When the request succeeds it launches
 * that same option. On failure it only hides the indicator, so nothing is launched.
 */
package com.norbevia.android.modules.common.share.controller;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.share.option.base.ShareOption;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class ShareController implements RequestListener<Boolean> {

	private final HcomBaseActivity activity;

	private ShareOption shareOption;

	public ShareController(HcomBaseActivity activity) {
		this.activity = activity;
	}

	public void startShare(ShareOption shareOption) {
		// Kept so the success callback can launch it. A second startShare before the first request
		// ends replaces it, and the earlier callback then launches the newer option.
		this.shareOption = shareOption;

		activity.getProgressIndicator().show();
		activity.getSpiceManager().execute(new ShareRequest(shareOption), this);
	}

	@Override
	public void onRequestFailure(SpiceException spiceException) {
		activity.getProgressIndicator().hide();
	}

	@Override
	public void onRequestSuccess(Boolean finished) {
		activity.getProgressIndicator().hide();
		// Launch comes only after prepare has run, because options such as email read the intent
		// that prepare built.
		shareOption.launch();
	}
}
