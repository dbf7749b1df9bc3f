/*
 * Starts the Button SDK and then tells it the locale has changed; debug logging is turned on first
 * only when BooleanConstants.FALSE_VALUE is true.
 */
package com.norbevia.android.modules.common.app.init.step.thirdparty;

import android.content.Context;

import com.norbevia.android.BooleanConstants;
import com.norbevia.android.modules.common.app.init.step.StartupStep;

import com.usebutton.sdk.Button;

public class UseButtonInitializer implements StartupStep {
    @Override
    public void execute(Context appContext){

        if (BooleanConstants.FALSE_VALUE) {
            Button.enableDebugLogging();
        }
        Button.getButton(appContext).start();
        Button.getButton(appContext).onLocaleChanged();
    }
}
