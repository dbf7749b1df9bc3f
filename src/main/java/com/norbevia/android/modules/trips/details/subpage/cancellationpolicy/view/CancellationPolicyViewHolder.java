/*
 * Looks up the cancellation policy TextView once in the given view and hands it out through a
 * getter.
 */
package com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.view;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

public class CancellationPolicyViewHolder {

	private TextView policyText;

	public CancellationPolicyViewHolder(View view) {
		policyText = (TextView) view.findViewById(R.id.trp_det_cancellation_policy_text);
	}

	public TextView getPolicyText() {
		return policyText;
	}
}
