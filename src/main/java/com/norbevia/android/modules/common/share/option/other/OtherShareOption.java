/*
 * Shares a plain-text line through any app that accepts ACTION_SEND. prepare builds the intent in
 * the background request, and launch shows a chooser over it.
 */
package com.norbevia.android.modules.common.share.option.other;

import android.app.Activity;
import android.content.Intent;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.share.option.base.ShareMessageProvider;
import com.norbevia.android.modules.common.share.option.base.ShareOption;
import com.norbevia.android.modules.common.share.option.model.SharedInfo;

public class OtherShareOption implements ShareOption {

	private Intent shareIntent;
	private SharedInfo sharedInfo;
	private Activity activity;
	private ShareMessageProvider messageProvider;

	public OtherShareOption(SharedInfo sharedInfo, Activity activity, ShareMessageProvider messageProvider) {
		this.sharedInfo = sharedInfo;
		this.activity = activity;
		this.messageProvider = messageProvider;
	}

	@Override
	public void prepare() {
		// launch depends on this intent having been built first.
		shareIntent = buildIntent();
	}

	@Override
	public void launch() {
		String chooserTitle = activity.getString(R.string.pdp_p_share_chooser_other);
		activity.startActivity(Intent.createChooser(shareIntent, chooserTitle));
	}

	/*package*/Intent buildIntent() {
		// The body is plain text only, with no subject or attachment.
		Intent otherIntent = new Intent(Intent.ACTION_SEND);
		otherIntent.setType("text/plain");
		otherIntent.putExtra(Intent.EXTRA_TEXT, buildMessage());
		return otherIntent;
	}

	/*package*/String buildMessage() {
		// With message M, hotel name N and URL U the text is "M N - U". A null name or URL shows
		// up as the word null, because string concatenation converts it that way.
		return messageProvider.getMessage() + " " + sharedInfo.getHotelName() + " - " + sharedInfo.getHotelURL();
	}

	@Override
	public String getName() {
		return "Others";
	}

}
