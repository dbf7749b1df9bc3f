package com.norbevia.android.modules.common.app;

import android.os.StrictMode;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;

/**
 * Last application init step: turns on StrictMode when the configuration asks for it.
 */
public final class ModuleInitializer {

    private ModuleInitializer() {
    }

    public static void initialize() {
        if (AppConfig.getBoolean(ConfigKey.STRICTMODE_ENABLED)) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        }
    }
}
