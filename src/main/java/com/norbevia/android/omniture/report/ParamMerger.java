/*
 * Flattens an event and its chain of ancestors into one new event that combines all their
 * parameters, reading the inputs without changing them. The event's own values are copied first,
 * then each ancestor from the last element of the chain back to the first. When a key is already
 * set, an ancestor's value replaces it only if that value contains a {key} placeholder, which then
 * wraps the value already held.
 */
package com.norbevia.android.omniture.report;

import com.norbevia.android.omniture.TrackingEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import shared.util.collection.fluent.FluentList;

/**
 * Merges a report chain.
 */
public class ParamMerger {

	/**
	 * Merges parameters of the given chain of reports.
	 * 
	 * @param report
	 *            the starting report
	 * @param chain
	 *            the list of ancestors
	 * @return a new report with the merged parameters
	 */
	public TrackingEvent merge(TrackingEvent report, List<TrackingEvent> chain) {
		// Name, tracking id, reportable flag and report type come from the starting event only.
		TrackingEvent resultReport = new TrackingEvent.Builder().setName(report.getName())
				.setTrackingId(report.getTrackingId())
				.setReportable(report.isReportable())
				.setReportType(report.getReportType())
				.setParams(new HashMap<String, String>()).build();
		copyParams(resultReport, report);

		List<TrackingEvent> reversedChain = FluentList.of(chain).reverse();

		for (TrackingEvent currentReport : reversedChain) {
			copyParams(resultReport, currentReport);
		}

		return resultReport;
	}

	private void copyParams(TrackingEvent resultReport,
			TrackingEvent initialReport) {
		for (Map.Entry<String, String> param : initialReport.getParams()
				.entrySet()) {
			resultReport.getParams().put(param.getKey(),
					resolveEntry(resultReport, param));
		}
	}

	private String resolveEntry(TrackingEvent resultReport,
			Map.Entry<String, String> entry) {
		String resolvedValue;

		// Example: the map holds page="home" and an ancestor gives page="app:{page}", so the
		// result is "app:home". An ancestor value without {page} leaves "home" unchanged.
		if (resultReport.getParams().containsKey(entry.getKey())) {
			resolvedValue = resultReport.getParams().get(entry.getKey());
			if (entry.getValue().matches(
					".*" + String.format("\\{%s\\}", entry.getKey()) + ".*")) {
				resolvedValue = substitutePlaceholder(entry.getKey(),
						entry.getValue(), resolvedValue);
			}
		} else {
			// A key not yet set keeps its value with its own placeholder stripped, because there
			// is nothing to put in its place yet.
			resolvedValue = removePlaceholder(entry.getKey(), entry.getValue());
		}

		return resolvedValue;
	}

	private String substitutePlaceholder(String param, String value,
			String substitute) {
		// "[{k}rest]" marks an optional segment: with a substitute it becomes the substitute
		// followed by rest, and removePlaceholder drops the whole segment. quoteReplacement keeps
		// $ and backslash in the substitute literal.
		return value
				.replaceAll(String.format("\\[\\{%s\\}(.*)\\]", param),
						Matcher.quoteReplacement(substitute) + "$1")
				.replaceAll(String.format("\\{%s\\}", param),
						Matcher.quoteReplacement(substitute));
	}

	private String removePlaceholder(String param, String value) {
		return value.replaceAll(String.format("\\[\\{%s\\}(.*)\\]", param), "")
				.replaceAll(String.format("\\{%s\\}", param), "");
	}

}
