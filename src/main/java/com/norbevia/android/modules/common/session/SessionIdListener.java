package com.norbevia.android.modules.common.session;

/**
 * Listener that is notified any time the session id changes.
 * 
 */
public interface SessionIdListener {

    /**
     * Invoked any time the session id changes.
     * 
     * @param sessionId
     *            new session id.
     */
	void onSessionIdChanged(String sessionId);
}
