package com.ixnotec.dragon.toolkit.oem.impl;

import android.util.Log;

import com.ixnotec.dragon.toolkit.util.internal.ClassUtils;

/**
 * The {@code LoggerOem} class is used for logging messages to the Android log.
 */
public class LoggerOem {

	private static final String TAG = "NMT";

	private static final class Obf {
		private static final boolean IS_OBFUSCATED = !"Obf".equals(Obf.class.getSimpleName());
	}

	/**
	 * Log a message with level VERBOSE.
	 * 
	 * @param source
	 *            The source of the message - a String, a {@code Class} or any other object
	 * @param msg
	 *            The message
	 */
	public static void verbose(Object source, String msg) {
		Log.v(TAG, appendToName(source, msg));
	}

	/**
	 * Log a message with level DEBUG.
	 * 
	 * @param source
	 *            The source of the message - a String, a {@code Class} or any other object
	 * @param msg
	 *            The message
	 */
	public static void debug(Object source, String msg) {
		Log.d(TAG, appendToName(source, msg));
	}

	/**
	 * Log a message with level INFO.
	 * 
	 * @param source
	 *            The source of the message - a String, a {@code Class} or any other object
	 * @param msg
	 *            The message
	 */
	public static void info(Object source, String msg) {
		Log.i(TAG, appendToName(source, msg));
	}

	/**
	 * Log a message with level WARN.
	 * 
	 * @param source
	 *            The source of the message - a String, a {@code Class} or any other object
	 * @param msg
	 *            The message
	 */
	public static void warn(Object source, String msg) {
		Log.w(TAG, appendToName(source, msg));
	}

	/**
	 * Log a message with level ERROR.
	 * 
	 * @param source
	 *            The source of the message - a String, a {@code Class} or any other object
	 * @param msg
	 *            The message
	 */
	public static void error(Object source, String msg) {
		Log.e(TAG, appendToName(source, msg));
	}

	/**
	 * Log a message with level ERROR.
	 * 
	 * @param source
	 *            The source of the message - a String, a {@code Class} or any other object
	 * @param msg
	 *            The message
	 * @param throwable
	 *            The throwable to log
	 */
	public static void error(Object source, String msg, Throwable throwable) {
		Log.e(TAG, appendToName(source, msg), throwable);
	}

	/**
	 * Log a message with level FATAL.
	 * 
	 * @param source
	 *            The source of the message - a String, a {@code Class} or any other object
	 * @param msg
	 *            The message
	 */
	public static void fatal(Object source, String msg) {
		Log.wtf(TAG, appendToName(source, msg));
	}

	/**
	 * Log a message with level FATAL.
	 * 
	 * @param source
	 *            The source of the message - a String, a {@code Class} or any other object
	 * @param msg
	 *            The message
	 * @param throwable
	 *            The throwable to log
	 */
	public static void fatal(Object source, String msg, Throwable throwable) {
		Log.wtf(TAG, appendToName(source, msg), throwable);
	}

	private static String appendToName(Object source, String msg) {
		if (source != null) {
			String name = null;
			if (!Obf.IS_OBFUSCATED) {
				if (source instanceof String) {
					name = (String) source;
				} else if (source instanceof Class<?>) {
					name = ClassUtils.getShortClassName((Class<?>) source);
				} else {
					name = ClassUtils.getShortClassName(source.getClass());
				}
			}
			if (name != null && name.length() != 0) {
				msg = name + ": " + msg;
			}
		}
		return msg;
	}
}
