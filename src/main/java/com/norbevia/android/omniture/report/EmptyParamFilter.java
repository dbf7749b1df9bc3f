package com.norbevia.android.omniture.report;

import com.norbevia.android.omniture.TrackingEvent;
import com.norbevia.android.util.ValueChecks;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Removes empty and unresolved parameters from a {@link TrackingEvent}.
 */
public class EmptyParamFilter {
	
	/**
	 * Matches a value containing a leftover token such as "{name}", "{#flag}", "{^flag}" or
	 * "{/flag}"; braces holding other characters, such as spaces, do not count.
	 */
	private static final Pattern placeholderPattern = Pattern
			.compile(".*\\{[#/\\^a-zA-Z0-9_]+\\}.*");

	/**
	 * Removes all the empty parameters and the ones still containing placeholders from the given event.
	 * 
	 * @param report
	 *            the event
	 */
	public void removeUnresolved(TrackingEvent report) {
		Iterator<Map.Entry<String, String>> entries = report.getParams().entrySet()
				.iterator();
		String value;
		while (entries.hasNext()) {
			value = entries.next().getValue();
			if (ValueChecks.isBlankText(value) || placeholderPattern.matcher(value).matches()) {
				// Removing through the iterator edits the event's own map in place without a
				// ConcurrentModificationException.
				entries.remove();
			}
		}
	}

}
