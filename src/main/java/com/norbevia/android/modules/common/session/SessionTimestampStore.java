/*
 * Keeps the session expiry time in AppPreferences under SESSION_EXPIRATION_TIMESTAMP. With a null
 * context, writes are dropped and reads return 0, which SessionManager.isSessionActive treats as
 * expired.
 */
package com.norbevia.android.modules.common.session;

import android.content.Context;

import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;

public class SessionTimestampStore implements SessionTimestamp {

	private Context context;

	public SessionTimestampStore(Context context) {
		this.context = context;
	}

	@Override
	public void setExpirationTimestamp(long timestamp) {
		if (context != null) {
			AppPreferences.getInstance().putLong(PreferenceKey.SESSION_EXPIRATION_TIMESTAMP, timestamp, context);
		}
	}

	@Override
	public long getExpirationTimestamp() {
		return context != null ? AppPreferences.getInstance().getLong(PreferenceKey.SESSION_EXPIRATION_TIMESTAMP, context, 0L) : 0L;
	}
}
