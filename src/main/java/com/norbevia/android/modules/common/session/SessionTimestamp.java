package com.norbevia.android.modules.common.session;

/**
 * Interface to limit API, which is used to store session expiration timestamp.
 * 
 */
public interface SessionTimestamp {

	/**
	 * Absolute epoch milliseconds. SessionManager writes 0 when a session ends.
	 */
	void setExpirationTimestamp(long timestamp);

	long getExpirationTimestamp();
}
