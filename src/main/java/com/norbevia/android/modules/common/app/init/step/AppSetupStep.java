/*
 * Startup step that hands all its work to ModuleInitializer.initialize and ignores the context it
 * receives.
 */
package com.norbevia.android.modules.common.app.init.step;

import android.content.Context;

import com.norbevia.android.modules.common.app.ModuleInitializer;
import com.norbevia.android.modules.common.app.init.exception.InitException;

public class AppSetupStep implements StartupStep {
    @Override
    public void execute(Context context) throws InitException {
        ModuleInitializer.initialize();
    }
}
