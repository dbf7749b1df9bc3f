/*
 * Startup step that sets a new SessionIdPersister as the session id listener on the SessionManager
 * singleton; the context is unused.
 */
package com.norbevia.android.modules.common.app.init.step;

import android.content.Context;

import com.norbevia.android.modules.common.app.init.exception.InitException;
import com.norbevia.android.modules.common.session.SessionIdPersister;
import com.norbevia.android.modules.common.session.SessionManager;

public class SessionListenerStep implements StartupStep {

    @Override
    public void execute(Context context) throws InitException {
        SessionManager.getInstance().setSessionIdListener(new SessionIdPersister());
    }

}
