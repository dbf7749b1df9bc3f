/*
 * Fills {key} placeholders and boolean sections in an event's parameter values, editing the
 * event's map in place. For each given key, every parameter value first has {key} replaced by the
 * key's value. Then {#key}...{/key} sections are kept or dropped according to that value, and
 * {^key}...{/key} sections get the opposite.
 */
package com.norbevia.android.omniture.report;

import com.norbevia.android.BooleanConstants;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.omniture.TrackingEvent;
import com.norbevia.android.omniture.exception.ReportException;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves the parameters of a {@link TrackingEvent}.
 */
public class ParamResolver {

    private static final String tag = ParamResolver.class.getSimpleName();

	/**
	 * Resolves the parameters of the given report.
	 * 
	 * @param report the report
	 * @param params the parameters to resolve
	 */
	public void resolveAll(TrackingEvent report, Map<String, String> params) {
		// A non-boolean value used in a section throws out of the loop, so keys not yet processed
		// stay unresolved. The failure is logged and is rethrown only when
		// BooleanConstants.FALSE_VALUE is true.
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				resolveKey(report, param.getKey(), param.getValue());
			}
		} catch (ReportException e) {
			Logger.errorWithThrowable(tag, "Unable to resolve parameters.", e);
			if(BooleanConstants.FALSE_VALUE) {
			    throw new RuntimeException("Unable to resolve omniture report parameters.", e);
			}
		}
	}

	private void resolveKey(TrackingEvent report, String key, String value) throws ReportException {
		for (Map.Entry<String, String> entry : report.getParams().entrySet()) {
			entry.setValue(resolveConditional(replacePlaceholder(entry.getValue(), key, value), key, value));
		}
	}

	private String replacePlaceholder(String pattern, String key, String value) {
		// A null value leaves the text as is, so any sections for that key then raise
		// ReportException.
		if (value != null) {
			return pattern.replace(String.format("{%s}", key), value);
		} else {
			return pattern;
		}
	}

	private String resolveConditional(String pattern, String key, String value) throws ReportException {
		String resolvedParam = pattern;

		// The lazy .*? pairs each opening tag with its nearest closing tag, so several sections
		// for one key are handled separately.
		Pattern ifPattern = Pattern.compile(String.format("\\{#%1$s\\}(.*?)\\{/%1$s\\}", key));
		Pattern elsePattern = Pattern.compile(String.format("\\{\\^%1$s\\}(.*?)\\{/%1$s\\}", key));

		Matcher ifMatcher = ifPattern.matcher(resolvedParam);
		Matcher elseMatcher = elsePattern.matcher(resolvedParam);

		boolean contition = false;
		if (ifMatcher.find() || elseMatcher.find()) {
			if ("true".equalsIgnoreCase(value)) {
				contition = true;
			} else if ("false".equalsIgnoreCase(value)) {
				contition = false;
			} else {
				throw new ReportException(String.format("Parameter '%s' with value '%s' is being used in conditional expression, but it's value is not a boolean.", key, value));
			}

			// Example: "{#vip}Gold{/vip}{^vip}Basic{/vip}" becomes "Gold" for vip=true and "Basic"
			// for vip=FALSE, since case is ignored.
			if (contition) {
				resolvedParam = ifMatcher.replaceAll("$1"); // keep the content of the "IF" sections
				resolvedParam = elsePattern.matcher(resolvedParam).replaceAll(""); // remove all "ELSE" sections
			} else {
				resolvedParam = ifMatcher.replaceAll("");			// remove all "IF" sections
				resolvedParam = elsePattern.matcher(resolvedParam).replaceAll("$1");		// keep the content of the "ELSE" sections
			}
		}
		return resolvedParam;
	}
}
