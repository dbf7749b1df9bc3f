/*
 * Looks up the email, Facebook and other text views in the inflated dialog once, and hands them
 * out so the fragment can attach click listeners.
 */
package com.norbevia.android.modules.common.share.dialog.view;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

public class ShareDialogViews {

	private final TextView emailView;
	private final TextView facebookView;
	private final TextView otherView;

	public ShareDialogViews(View dialog) {
		// Each id must be present in the view passed in and must refer to a TextView, or the cast
		// fails.
		this.emailView = (TextView) dialog.findViewById(R.id.pdp_share_dialog_email);
		this.facebookView = (TextView) dialog.findViewById(R.id.pdp_share_dialog_facebook);
		this.otherView = (TextView) dialog.findViewById(R.id.pdp_share_dialog_other);
	}

	public TextView getEmailView() {
		return emailView;
	}

	public TextView getFacebookView() {
		return facebookView;
	}

	public TextView getOtherView() {
		return otherView;
	}
}
