/*
 * Serializable bean holding one cancellation policy text, the segment number it applies to and a
 * preformatted date range. The text builder sorts these by segment and adds a bold heading only
 * when the segment is above zero.
 */
package com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.model;

import java.io.Serializable;

public class CancellationPolicyDetails implements Serializable {

	private String cancellationPolicy;
	
	/**
	 * Defaults to 0 when never set. The text builder treats 0 as "no segment" and prints the
	 * policy without a heading or date range.
	 */
	private int segment;
	
	private String formattedDateRange;
	
	public CancellationPolicyDetails() {
		super();
	}

	public String getCancellationPolicy() {
		return cancellationPolicy;
	}

	public void setCancellationPolicy(String cancellationPolicy) {
		this.cancellationPolicy = cancellationPolicy;
	}

	
	public int getSegment() {
		return segment;
	}

	public void setSegment(int segment) {
		this.segment = segment;
	}

	public String getFormattedDateRange() {
		return formattedDateRange;
	}

	public void setFormattedDateRange(String formattedDateRange) {
		this.formattedDateRange = formattedDateRange;
	}
}
