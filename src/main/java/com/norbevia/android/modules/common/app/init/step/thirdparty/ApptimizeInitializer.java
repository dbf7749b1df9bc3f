/*
 * Sets up Apptimize with the configured app key and skips setup entirely when the key is blank. An
 * IllegalArgumentException from setup is reported silently through ACRA rather than failing
 * startup.
 */
package com.norbevia.android.modules.common.app.init.step.thirdparty;

import android.content.Context;

import com.apptimize.Apptimize;
import com.apptimize.ApptimizeOptions;
import com.norbevia.android.BooleanConstants;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.app.init.step.StartupStep;
import com.norbevia.android.modules.common.app.init.exception.InitException;
import com.norbevia.android.util.ValueChecks;

import org.acra.ACRA;

public class ApptimizeInitializer implements StartupStep {

    @Override
    public void execute(Context appContext) throws InitException {

        String apptimizeAppKey = AppConfig.getString(ConfigKey.APPTIMIZE_APP_KEY);
        if (ValueChecks.isNotBlankText(apptimizeAppKey)) {
            try {
                ApptimizeOptions apptimizeOptions = new ApptimizeOptions();
                // Logging is switched off when BooleanConstants.FALSE_VALUE is false; otherwise
                // the options keep their default log level.
                if (!BooleanConstants.FALSE_VALUE) {
                    apptimizeOptions.setLogLevel(ApptimizeOptions.LogLevel.OFF);
                }
                // Uses the context from HotelsAndroidApplication rather than the appContext passed
                // in.
                Apptimize.setup(HotelsAndroidApplication.getAppContext(), apptimizeAppKey, apptimizeOptions);
            } catch (IllegalArgumentException exception) {
                ACRA.getErrorReporter().handleSilentException(exception);
            }
        }
    }
}
