package com.norbevia.android.omniture.report;

import com.norbevia.android.omniture.TrackingEvent;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a chain of reports.
 */
public class ReportChainBuilder {
	private ReportFactory reportProvider;

	/**
	 * Creates an instance of ReportChainBuilder
	 * 
	 * @param reportProvider the factory used to create the parent reports
	 */
	public ReportChainBuilder(ReportFactory reportProvider) {
		this.reportProvider = reportProvider;
	}

	/**
	 * Builds a chain of reports, starting from the report given in the argument.
	 * 
	 * @param reportRequest the starting report
	 * @return the list of reports
	 */
	public List<TrackingEvent> buildChain(TrackingEvent reportRequest) {
		// Returns ancestors nearest first, without the starting report. A report's trackingId
		// holds its parent's name. The walk stops at a blank parent name or when the factory
		// returns null.
		List<TrackingEvent> chain = new ArrayList<TrackingEvent>();
		String parentReportTrackingId = reportRequest.getTrackingId();

		while (ValueChecks.isNotBlankText(parentReportTrackingId)) {
			TrackingEvent parentReport = reportProvider.createReport(parentReportTrackingId);
			if (parentReport != null) {
				chain.add(parentReport);
				parentReportTrackingId = parentReport.getTrackingId();
			} else {
				break;
			}
		}

		return chain;
	}
}
