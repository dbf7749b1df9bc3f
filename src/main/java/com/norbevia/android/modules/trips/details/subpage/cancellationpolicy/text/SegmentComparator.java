/*
 * Singleton comparator that orders CancellationPolicyDetails ascending by segment by delegating to
 * the text builder's compareBySegment. It is raw-typed, so passing any other type fails with
 * ClassCastException.
 */
package com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.text;

import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.model.CancellationPolicyDetails;

import java.util.Comparator;

final class SegmentComparator implements Comparator {
	private static final SegmentComparator INSTANCE = new SegmentComparator();
	
	private SegmentComparator() {
	}
	
	public static Comparator getInstance() {
		return INSTANCE;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return CancellationPolicyTextBuilder.compareBySegment((CancellationPolicyDetails) o1, (CancellationPolicyDetails) o2);
	}
}
