/*
 * Builds the bundle identifier reported to Tune: the configured override if set, otherwise the
 * package name plus a store suffix.
 */
package com.norbevia.android.modules.common.app.bundle;

import android.app.Application;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;

public final class BundleIdResolver {

    private Application application;

    public BundleIdResolver(Application application) {
        this.application = application;
    }

    public String getTuneBundleId() {
        String bundleId = AppConfig.getString(ConfigKey.TUNE_BUNDLE_ID);
        return null == bundleId ? buildBundleId() : bundleId;
    }

    public String buildBundleId() {
        String storeName = AppConfig.getString(ConfigKey.APP_STORE_NAME);
        // valueOf needs an exact constant name, so a null or unknown store name throws.
        final String storeId = StoreVariant.valueOf(storeName).getSuffix();
        // Every ".debug" occurrence is removed first, so x.app.debug under SAMSUNG gives
        // x.app.samsung.
        return application.getPackageName().replace(".debug", "") + storeId;
    }
}
