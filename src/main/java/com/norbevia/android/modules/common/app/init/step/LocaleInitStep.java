/*
 * Startup step that has the LocaleManager singleton load its POS set using the given context.
 */
package com.norbevia.android.modules.common.app.init.step;

import android.content.Context;

import com.norbevia.android.modules.common.app.init.exception.InitException;
import com.norbevia.android.modules.common.http.LocaleManager;

public class LocaleInitStep implements StartupStep {

    @Override
    public void execute(Context context) throws InitException {
        LocaleManager.getInstance().loadPosSet(context);
    }

}
