package com.norbevia.android.modules.common.session;

import android.content.Context;

/**
 * Interface to limit API used to check for the active session status.
 * 
 */
public interface SessionActiveChecker {

    /**
     * @param mContext
     *            of the APP
     * @return true, if the session is active, false otherwise.
     */
	boolean isSessionActive(Context mContext);
}
