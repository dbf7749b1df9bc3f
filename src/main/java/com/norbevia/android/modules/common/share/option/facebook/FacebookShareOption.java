/*
 * Shares a hotel link through the Facebook SDK share dialog. The hotel name is the title and the
 * provider's message is the description, along with the hotel URL and image. prepare does nothing,
 * so the background request completes at once and leads straight to launch.
 */
package com.norbevia.android.modules.common.share.option.facebook;

import android.app.Activity;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.norbevia.android.modules.common.share.option.base.ShareMessageProvider;
import com.norbevia.android.modules.common.share.option.base.ShareOption;
import com.norbevia.android.modules.common.share.option.model.SharedInfo;

public class FacebookShareOption implements ShareOption {
	private SharedInfo sharedInfo;
	private Activity activity;
	private ShareMessageProvider messageProvider;

	public FacebookShareOption(SharedInfo sharedInfo, Activity activity, ShareMessageProvider messageProvider) {
		this.activity = activity;
		this.sharedInfo = sharedInfo;
		this.messageProvider = messageProvider;
	}

	@Override
	public void prepare() {
	}

	@Override
	public void launch() {
		showShareDialog(activity);
	}

	private void showShareDialog(Activity activity) {
		// The message is read before the canShow check, so it is fetched even when no dialog
		// appears.
		String message = messageProvider.getMessage();

		final ShareDialog shareDialog = new ShareDialog(activity);
		// If link content can't be shown, launch ends here with no dialog and no other feedback.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentTitle(sharedInfo.getHotelName())
					.setContentDescription(message)
					.setContentUrl(Uri.parse(sharedInfo.getHotelURL()))
					.setImageUrl(Uri.parse(sharedInfo.getHotelImage()))
					.build();
			shareDialog.show(linkContent);
		}
	}

	@Override
	public String getName() {
		return "Facebook";
	}
}
