/*
 * A process-wide singleton that tracks the server session through three things: the id read from
 * the session cookie, a validity flag set by callers, and an expiry time stored through
 * SessionTimestamp. refreshSession moves the expiry forward and re-reads the cookie. endSession
 * clears all three and empties the cookie. isSessionActive is true only when all three hold.
 * Replacing a non-blank id, or ending the session, resets PosManager's synced POS and notifies the
 * optional SessionIdListener. The public methods are synchronized on the instance.
 */
package com.norbevia.android.modules.common.session;

import android.content.Context;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.cookies.CookieReader;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

public final class SessionManager implements SessionActiveChecker {

	private static final SessionManager INSTANCE = new SessionManager();
	private String sessionId;
	private boolean sessionValid;
	private SessionTimestamp timestamp;
	private SessionIdListener sessionIdListener;
	private SessionCookieManager cookieManager = new SessionCookieManager();

	private SessionManager() {
	}

	public static SessionManager getInstance() {
		return INSTANCE;
	}

	public synchronized void refreshSession(Context mContext) {
		// Expiry is one minute short of the configured timeout: a SESSION_TIMEOUT of 30 gives 29
		// minutes, which is 1,740,000 ms past now.
		long sessionDeathTime = getSessionTimeoutMillis() + System.currentTimeMillis();
		getTimestampStore().setExpirationTimestamp(sessionDeathTime);

		// Validity survives only if it was already true and the cookie still holds the same
		// non-blank id; otherwise it stays false until setSessionValid(true).
		String newSessionId = cookieManager.fetchSessionId(UrlUtils.serverUrl(), CookieReader.CookieName.SESSION_ID.getValue());

		// protect against unexpected sessionId modification
		sessionValid = sessionValid && ValueChecks.isNotBlankText(newSessionId) && newSessionId.equals(sessionId);

		updateSessionId(newSessionId);
	}

	public synchronized void setSessionValid(boolean valid) {
		this.sessionValid = valid;
	}

	public synchronized void endSession() {
		// The listener is told only if there was an id to clear, and it receives null.
		boolean notify = sessionId != null;
		sessionId = null;
		sessionValid = false;
		// An expiry of zero makes isSessionActive false no matter what the flag says.
		getTimestampStore().setExpirationTimestamp(0);
		cookieManager.removeSessionCookie(UrlUtils.serverUrl(), CookieReader.CookieName.SESSION_ID.getValue());
		PosManager.getInstance().resetSyncedPos();

		if (notify) {
			notifySessionIdListener();
		}
	}

	@Override
	public synchronized boolean isSessionActive(Context mContext) {
		long sessionDeathTime = getTimestampStore().getExpirationTimestamp();
		// The expiry must be strictly in the future: an expiry equal to the current time counts as
		// expired.
		return sessionValid && sessionId != null && sessionDeathTime > System.currentTimeMillis();
	}

	/**
	 * Created lazily from AppContextHolder's application; SessionTimestampStore drops writes and
	 * reads 0 if that context is null.
	 */
	private SessionTimestamp getTimestampStore() {
		if (timestamp == null) {
			timestamp = new SessionTimestampStore(AppContextHolder.getApplication());
		}

		return timestamp;
	}

	private void updateSessionId(String newSessionId) {

		boolean notify = false;
		// A non-blank id replaced by a different value, including blank or null, notifies the
		// listener and resets the synced POS. Blank to blank, or the same id again, stays silent.
		if (ValueChecks.isNotBlankText(sessionId) && !sessionId.equals(newSessionId)) {
			notify = true;
			PosManager.getInstance().resetSyncedPos();
		} else if (ValueChecks.isBlankText(sessionId) && ValueChecks.isNotBlankText(newSessionId)) {
			notify = true;
		}

		sessionId = newSessionId;

		if (notify) {
			notifySessionIdListener();
		}
	}

	private void notifySessionIdListener() {
		if (sessionIdListener != null) {
			sessionIdListener.onSessionIdChanged(sessionId);
		}
	}

	private static int getSessionTimeoutMillis() {
		return getSessionTimeoutMinutes() * 60 * 1000;
	}

	private static int getSessionTimeoutMinutes() {
		// Clamped at zero, so a timeout of 0 or 1 minute gives 0 ms and a refreshed session is
		// already inactive.
		return Math.max(AppConfig.getInteger(ConfigKey.SESSION_TIMEOUT).intValue() - 1, 0);
	}

	public synchronized void setSessionIdListener(SessionIdListener sessionIdListener) {
		this.sessionIdListener = sessionIdListener;
	}
}
