package com.norbevia.android.util;

import android.content.Context;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;

/**
 * The address of the OpinionLab feedback form the app opens.
 */
public final class OpinionLabHelper {

    private OpinionLabHelper() {
    }

    public static String buildOpinionLabUrl(Context context) {
        return AppConfig.getString(ConfigKey.OPINIONLAB_URL);
    }
}
