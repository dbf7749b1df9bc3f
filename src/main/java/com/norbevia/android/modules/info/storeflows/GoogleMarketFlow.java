/*
 * Points the shared rating flow at the store named by the GOOGLE_MARKET config keys. Each URI is
 * the configured prefix from AppConfig followed by this app's package name.
 */
package com.norbevia.android.modules.info.storeflows;

import android.content.Context;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;

public final class GoogleMarketFlow extends AppStoreFlowsHelper {

	@Override
	protected String getAppUri(Context context) {
		// The package name is appended directly, so the configured prefix must end where the
		// package id belongs.
		return AppConfig.getString(ConfigKey.GOOGLE_MARKET_APP_URI) + context.getPackageName();
	}

	@Override
	protected String getWebUri(Context context) {
		return AppConfig.getString(ConfigKey.GOOGLE_MARKET_WEB_URI) + context.getPackageName();
	}
}
