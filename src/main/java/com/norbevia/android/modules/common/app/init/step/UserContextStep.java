/*
 * Startup step that has the UserSessionManager singleton load the stored user, using the given
 * context.
 */
package com.norbevia.android.modules.common.app.init.step;

import android.content.Context;

import com.norbevia.android.modules.common.app.init.exception.InitException;
import com.norbevia.android.storage.UserSessionManager;

public class UserContextStep implements StartupStep {

    @Override
    public void execute(Context context) throws InitException {
        UserSessionManager.getInstance().loadStoredUser(context);
    }

}
