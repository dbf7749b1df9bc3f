/*
 * Writes each session id it is told about to AppPreferences under LAST_SESSION_ID, using the
 * application context. This includes the null that SessionManager.endSession passes.
 */
package com.norbevia.android.modules.common.session;

import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.storage.preference.AppPreferences;

public class SessionIdPersister implements SessionIdListener {

    @Override
    public void onSessionIdChanged(String sessionId) {
        AppPreferences.getInstance().putString(AppPreferences.PreferenceKey.LAST_SESSION_ID, sessionId, HotelsAndroidApplication.getAppContext());
    }
}
