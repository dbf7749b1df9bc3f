package com.norbevia.android.util;

import android.content.Context;

import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The address of the OpinionLab feedback form the app opens: the configured form on the site,
 * with the app and its version as the referer the answers are filed under.
 */
public final class OpinionLabHelper {

    private OpinionLabHelper() {
    }

    public static String buildOpinionLabUrl(Context context) {
        String referer = "android-app://" + context.getPackageName() + "/" + AppInfoService.getInstance().getVersionName(context);
        try {
            referer = URLEncoder.encode(referer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.OPINIONLAB_URL) + "?referer=" + referer;
    }
}
