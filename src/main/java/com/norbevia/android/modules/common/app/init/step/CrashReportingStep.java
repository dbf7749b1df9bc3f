/*
 * Startup step that starts ACRA and sends its reports through a CrashReportSender, only when crash
 * reporting is enabled in AppConfig.
 */
package com.norbevia.android.modules.common.app.init.step;

import android.app.Application;
import android.content.Context;

import com.norbevia.android.BooleanConstants;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.app.init.exception.InitException;
import com.norbevia.android.modules.common.crashreport.CrashReportSender;

import org.acra.ACRA;

public class CrashReportingStep implements StartupStep {

    @Override
    public void execute(Context context) throws InitException {
        if (BooleanConstants.TRUE_VALUE && AppConfig.getBoolean(ConfigKey.CRASH_REPORTING_ENABLED)) {
            // The application context is cast because ACRA.init takes an Application; the report
            // sender is attached right after init.
            ACRA.init((Application) context.getApplicationContext());
            ACRA.getErrorReporter().setReportSender(new CrashReportSender(context));
        }
    }

}
