/*
 * Turns named definitions from a parsed property list into new TrackingEvent objects. The list is
 * parsed once in the constructor and kept. Each createReport call copies one named definition,
 * reads its control keys into event settings with defaults, and leaves the remaining keys as the
 * event's parameters.
 */
package com.norbevia.android.omniture.report;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.omniture.TrackingEvent;
import com.norbevia.android.omniture.plist.PlistParser;

/**
 * Creates {@link TrackingEvent} objects from parsed property lists.
 */
public class ReportFactory {

    private static final String tag = ReportFactory.class.getSimpleName();
    
	private PlistParser parser;
	private Map<String, Map<String, String>> paramsByName;

	/**
	 * Creates an instance of ReportFactory
	 * 
	 * @param parser the parser providing the report definitions
	 */
	public ReportFactory(PlistParser parser) {
		this.parser = parser;
		// Parsing happens here, once; an I/O or XML error is logged and leaves paramsByName null.
		loadParams();
	}
	
	/**
	 * Creates a new report.
	 * 
	 * @param name the report name
	 * @return the report
	 */
	public TrackingEvent createReport(String name) {
		Map<String, String> params = new HashMap<String, String>();
		// The copy keeps the cached definition intact when removeConsumedKeys strips the control
		// keys. name must be a key of the parsed definitions.
		params.putAll(paramsByName.get(name));

		return buildReport(name, params);
	}

	private TrackingEvent buildReport(String name, Map<String, String> params) {
		// The "parent" value becomes the tracking id, which ReportChainBuilder follows to the next
		// definition. reportType is required, while reportSubType, keepAlive and level default to
		// ANY, false and ACTIVITY_LEVEL. Locale.UK makes the uppercasing before valueOf
		// independent of the device locale.
		TrackingEvent.Builder builder = new TrackingEvent.Builder()
				.setName(name)
				.setTrackingId(params.get("parent"))
				.setReportable(
						Boolean.parseBoolean(params.get("isAbstract")))
				.setReportType(
						TrackingEvent.ReportType.valueOf(params.get("reportType").toUpperCase(Locale.UK)))
				.setScope(
						params.containsKey("reportSubType") ? TrackingEvent.Scope.valueOf(params.get("reportSubType")
								.toUpperCase(Locale.UK)) : TrackingEvent.Scope.ANY)
				.setPersistent(params.containsKey("keepAlive") && Boolean.parseBoolean(params.get("keepAlive")))
                .setLevel(params.containsKey("level") ? TrackingEvent.Level.valueOf(params.get("level").toUpperCase(Locale.UK)) : TrackingEvent.Level.ACTIVITY_LEVEL);

		// Leaves only tracking parameters in the map given to the event.
		removeConsumedKeys(params);

		builder.setParams(params);
		return builder.build();
	}

	private void loadParams() {
		try {
			paramsByName = parser.parse();
		} catch (IOException | XmlPullParserException e) {
			Logger.error(tag, e.getMessage());
		}
	}

	private void removeConsumedKeys(Map<String, String> params) {
		params.remove("isAbstract");
		params.remove("reportType");
		params.remove("reportSubType");
		params.remove("parent");
		params.remove("keepAlive");
		params.remove("level");
	}
}
