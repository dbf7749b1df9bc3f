/*
 * Returns the OS name from AppConfig, using the tablet entry when the application's context is in
 * tablet UI and the default entry otherwise.
 */
package com.norbevia.android.util;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;

public final class PlatformOsName {

    /**
     * @return returns string representing current OS, depending if mobile or tablet
     */
    public static String getOsName() {

        return DeviceUtils.isTabletUi(AppContextHolder.getApplication().getApplicationContext()) //
                        ? AppConfig.getString(ConfigKey.DEFAULT_TABLET_OS_NAME) : AppConfig
                                        .<String>getString(ConfigKey.DEFAULT_OS_NAME);
    }
}
