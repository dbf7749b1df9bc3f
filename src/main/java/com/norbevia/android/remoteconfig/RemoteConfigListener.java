package com.norbevia.android.remoteconfig;

import java.util.Map;

/**
 * Receives a new set of configuration values keyed by name whenever the remote side delivers one.
 */
public interface RemoteConfigListener {

	/**
	 *  @param newValues
	 *            the new configuration values.
	 */
	public void update(Map<String, String> newValues);
}
