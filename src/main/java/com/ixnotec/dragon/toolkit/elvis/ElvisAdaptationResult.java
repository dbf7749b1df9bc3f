package com.ixnotec.dragon.toolkit.elvis;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the result of an adaptation, indicating whether or not
 * it was successful.
 *
 */
public class ElvisAdaptationResult implements JSONCompliant
{
	/**
	 * Status and logging text are fixed at construction. Outside this package, instances come only
	 * from createFromJSON.
	 */
	private final boolean _status;
	private final String _miscLogging;

	private static final String KEY_STATUS = "status";
	private static final String KEY_MISCLOGGING = "misclogging";

	@SuppressWarnings("javadoc")
	ElvisAdaptationResult(boolean status_, String miscLogging_)
	{
		_status = status_;
		_miscLogging = miscLogging_;
	}

	/**
	 * Works like a boolean. True if this adaptation was successful.
	 */
	public boolean getStatus() {
		return _status;
	}
	
	/**
	 * Get the miscellaneous logging information associated with this adaptation.
	 */
	public String getMiscLogging() {
		return _miscLogging;
	}

	/**
	 * Write this adaption result to a JSONObject
	 */
	@Override
	public JSONObject toJSON()
	{
		com.ixnotec.dragon.toolkit.oem.api.json.JSONObject result = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
		result.tryPut(KEY_STATUS, Boolean.valueOf(_status));
		result.tryPut(KEY_MISCLOGGING, _miscLogging);
		return result;
	}

	/**
	 * Creates an ElvisAdaptationResult from a JSON object that was previously obtained using
	 * ElvisAdaptationResult.toJSON().
	 *
	 * @throws JSONException
	 */
	public static ElvisAdaptationResult createFromJSON(JSONObject json_str) throws JSONException
	{
		// Both keys are required. A missing status or misclogging entry throws JSONException.
		boolean status = json_str.getBoolean(KEY_STATUS);
		String miscLogging = json_str.getString(KEY_MISCLOGGING);
		return new ElvisAdaptationResult(status, miscLogging);
	}
	
	/**
	 * Get a string representation of the status of this object.
	 */
	@Override
	public String toString()
	{
		// Only the status is shown; the logging text is left out.
		return _status ? "true" : "false" ;
	}
}
