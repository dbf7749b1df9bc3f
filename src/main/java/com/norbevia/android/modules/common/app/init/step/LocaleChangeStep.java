/*
 * Startup step that lets LocaleManager update the locale if needed, then records the current POS
 * as PosManager's pending POS.
 */
package com.norbevia.android.modules.common.app.init.step;

import android.content.Context;

import com.norbevia.android.modules.common.app.init.exception.InitException;
import com.norbevia.android.modules.common.http.LocaleManager;
import com.norbevia.android.modules.locale.pos.PosManager;

public class LocaleChangeStep implements StartupStep {

    @Override
    public void execute(Context context) throws InitException {

        // Runs before the POS is read, so the pending POS reflects any locale update just made.
        LocaleManager.getInstance().updateLocaleIfNeeded(context);
        //set pending pos on startup
        PosManager.getInstance().setPendingPos(LocaleManager.getInstance().getCurrentPos(context));
    }

}
