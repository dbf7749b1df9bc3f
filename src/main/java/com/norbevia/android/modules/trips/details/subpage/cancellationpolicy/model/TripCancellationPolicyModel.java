/*
 * Serializable holder for the list of per-segment cancellation policies. The text builder sorts
 * this same list in place, so its order changes after text is built.
 */
package com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.model;

import java.io.Serializable;
import java.util.List;

public class TripCancellationPolicyModel implements Serializable {

	/**
	 * Package-private and null until set. The list passed in must be modifiable, because
	 * Collections.sort reorders it.
	 */
	List<CancellationPolicyDetails> cancellationPolicyList;

	public List<CancellationPolicyDetails> getCancellationPolicyList() {
		return cancellationPolicyList;
	}

	public void setCancellationPolicyList(List<CancellationPolicyDetails> cancellationPolicyList) {
		this.cancellationPolicyList = cancellationPolicyList;
	}
}
