package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for results that keep the raw recognition JSON. Subclasses read it through _rawResult,
 * which may be null.
 */
public abstract class LocalRecognitionResult {
	protected final JSONObject _rawResult;

	/**
	 * Construct from the raw recognition result data as a string.
	 */
	public LocalRecognitionResult(String rawResultStr) {
		Checker.checkStringArgForEmpty("rawResultStr", rawResultStr);
		LoggerOem.debug(this, rawResultStr + "");

		// A parse failure is logged, not thrown, and leaves the raw result null. Callers of
		// getRawResult must handle null when the string form was used.
		JSONObject data = null;
		try {
			data = new JSONObject(rawResultStr);
		} catch(JSONException e) {
			LoggerOem.error(this, "Unable to parse raw result.", e);
		}
		_rawResult = data;
	}

	/**
	 * Construct from the raw recognition result data as JSON.
	 */
	public LocalRecognitionResult(JSONObject rawResult) {
		Checker.checkArgForNull("rawResult", rawResult);
		LoggerOem.debug(this, rawResult + "");
		_rawResult = rawResult;
	}
	
	/**
	 * Get the raw recognition result data as JSON.
	 * 
	 * Note: If result was provided as string, its parse may have failed.
	 */
	public JSONObject getRawResult() {
		return _rawResult;
	}

	@Override
	public String toString() {
		return "LocalRecognitionResult [_rawResult=" + _rawResult + "]";
	}
}
