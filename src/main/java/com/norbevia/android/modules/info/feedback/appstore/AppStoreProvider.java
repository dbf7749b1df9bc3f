/*
 * Chooses the app-rating flow for the build from the APP_STORE_NAME config value. The value must
 * equal one of the AppStoreType constant names, and NONBRAND's name is passed as the default when
 * the key is not set.
 */
package com.norbevia.android.modules.info.feedback.appstore;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.info.storeflows.AppRatingPrompt;
import com.norbevia.android.modules.info.storeflows.GoogleMarketFlow;
import com.norbevia.android.modules.info.storeflows.KindleMarketFlow;
import com.norbevia.android.modules.info.storeflows.OpinionLabFlow;
import com.norbevia.android.modules.info.storeflows.SamsungMarketFlow;

public final class AppStoreProvider {

    public static AppRatingPrompt getAppStore() {
        final String appStoreName = AppConfig.getStringOrDefault(ConfigKey.APP_STORE_NAME,
                AppStoreType.NONBRAND.name());
        // Enum.valueOf is case-sensitive and throws IllegalArgumentException for a name that
        // matches no constant. Each call for a given store returns the same shared flow instance.
        return AppStoreType.valueOf(appStoreName).getAppStore();
    }

    /**
     * Each constant builds its own flow object once, when the enum is first used. GOOGLE, SAMSUNG
     * and KINDLE have store-specific flows, and every other constant holds a separate
     * OpinionLabFlow instance.
     */
    private enum AppStoreType {
        GOOGLE (new GoogleMarketFlow()),
        SAMSUNG (new SamsungMarketFlow()),
        KINDLE (new KindleMarketFlow()),
        CHINA_APP_1 (new OpinionLabFlow()),
        CHINA_APP_2 (new OpinionLabFlow()),
        CHINA_APP_3 (new OpinionLabFlow()),
        CHINA_APP_4 (new OpinionLabFlow()),
        CHINA_APP_5 (new OpinionLabFlow()),
        CHINA_APP_6 (new OpinionLabFlow()),
        CHINA_APP_7 (new OpinionLabFlow()),
        CHINA_APP_8 (new OpinionLabFlow()),
        CHINA_APP_9 (new OpinionLabFlow()),
        CHINA_APP_10 (new OpinionLabFlow()),
        CHINA_APP_11 (new OpinionLabFlow()),
        CHINA_APP_12 (new OpinionLabFlow()),
        CHINA_APP_13 (new OpinionLabFlow()),
        CHINA_APP_14 (new OpinionLabFlow()),
        CHINA_APP_15 (new OpinionLabFlow()),
        CHINA_APP_16 (new OpinionLabFlow()),
        NONBRAND (new OpinionLabFlow());

        private AppRatingPrompt store;

        private AppStoreType(AppRatingPrompt store) {
            this.store = store;
        }

        public AppRatingPrompt getAppStore() {
            return store;
        }
    }

}
