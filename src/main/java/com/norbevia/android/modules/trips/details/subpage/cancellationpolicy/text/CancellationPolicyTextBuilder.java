/*
 * Turns a cancellation policy model into one HTML-style string. The details list is sorted by
 * segment, then each entry adds its policy text, preceded by bold segment and date-range lines
 * when its segment is positive. Localized segment titles come from the activity's string
 * resources.
 */
package com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.text;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.model.CancellationPolicyDetails;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.model.TripCancellationPolicyModel;

import java.util.Collections;
import java.util.List;

public class CancellationPolicyTextBuilder {

	/**
	 * Used only to look up the localized segment title format.
	 */
	private HcomBaseActivity activity;

	public CancellationPolicyTextBuilder(HcomBaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Example: segments 2 and 0 sort to 0 then 2. The result is "P0<br/><br/>", then the bold
	 * title for segment 2, the bold date range, then "P2<br/><br/>". An empty list returns "".
	 */
	public String buildPolicyText(TripCancellationPolicyModel model) {
		String policyText = "";
		List<CancellationPolicyDetails> details = model.getCancellationPolicyList();
		// Sorts the model's own list in place. Collections.sort is stable, so entries with equal
		// segments keep their input order.
		Collections.sort(details, SegmentComparator.getInstance());
		for (CancellationPolicyDetails detail : details) {
			if (detail.getSegment() > 0) {
				String segmentTitle = String
					.format(activity.getString(R.string.trp_det_room_card_segment_number), Integer.toString(detail.getSegment()));
				policyText += "<b>" + segmentTitle + "</b><br/><br/>";
				policyText += "<b>" + detail.getFormattedDateRange() + "</b><br/><br/>";
			}
			policyText += detail.getCancellationPolicy() + "<br/><br/>";
		}

		return policyText;
	}


	/**
	 * Returns -1, 0 or 1 by direct comparison rather than by subtraction, so extreme segment
	 * values cannot overflow the result.
	 */
	static int compareBySegment(CancellationPolicyDetails dt1, CancellationPolicyDetails dt2) {
		return dt1.getSegment() < dt2.getSegment() ? -1 : (dt1.getSegment() == dt2.getSegment() ? 0 : 1);
	}
}
