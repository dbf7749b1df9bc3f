/*
 * Reports whether the feature is on by reading a boolean flag from app configuration on every
 * call.
 */
package com.norbevia.android.modules.loyalty.promo;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;

public final class BrandWrFeature {

    public static boolean isEnabled() {
        return AppConfig.getBoolean(ConfigKey.BRAND_WR_ENABLED);
    }

}
