/*
 * Starts the Crittercism agent with the configured key, then tags it with a username derived from
 * the device id, both using the application context.
 */
package com.norbevia.android.modules.common.app.init.step.thirdparty;

import android.content.Context;

import com.crittercism.app.Crittercism;
import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.app.init.step.StartupStep;
import com.norbevia.android.modules.common.app.init.exception.InitException;

public class CrittercismInitializer implements StartupStep {

    private static final String TAG = CrittercismInitializer.class.getSimpleName();

    @Override
    public void execute(Context appContext) throws InitException {
        String key = AppConfig.getString(ConfigKey.CRITTERCISM_AGENT_KEY);
        com.crittercism.app.Crittercism.initialize(appContext.getApplicationContext(), key);
        setUpUsername(appContext.getApplicationContext());
    }

    private void setUpUsername(Context appContext) {
        // Every hyphen is removed, so a base id of ab-12-cd becomes ab12cd.
        String uuid = DeviceIdProvider.getInstance().getBaseDeviceId(appContext).replaceAll("-", "");

        Logger.debug(TAG, "Crittercism username: " + uuid);

        // Runs after initialize in execute, so the agent is already started when the username is
        // set.
        com.crittercism.app.Crittercism.setUsername(uuid);
    }
}
