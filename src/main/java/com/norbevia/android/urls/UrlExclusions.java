/*
 * Decides whether a URL is trackable by checking it against a list of configured URLs read once
 * when the class loads.
 */
package com.norbevia.android.urls;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;

import java.util.ArrayList;
import java.util.List;

public final class UrlExclusions {

    private static final List<String> excludedUrls;

    static {
        // The list is filled only in this static block, so config changes after class loading are
        // not seen.
        excludedUrls = new ArrayList<String>();
        excludedUrls.add(AppConfig.getString(ConfigKey.AUTOSUGGEST_SITE_URL));
        excludedUrls.add(AppConfig.getString(ConfigKey.MOBILE_SITE_URL));
        excludedUrls.add(AppConfig.getString(ConfigKey.FB_CREATE_USER_URL));
        excludedUrls.add(AppConfig.getString(ConfigKey.FB_CONNECT_USER_URL));
        excludedUrls.add(AppConfig.getString(ConfigKey.FB_SIGN_IN_URL));
        excludedUrls.add(AppConfig.getString(ConfigKey.FB_CHECK_USER_STATUS_URL));
        excludedUrls.add(AppConfig.getString(ConfigKey.TRIPADVISOR_PIXEL_CALL_URL));
    }

    public static boolean isTrackable(String url) {

        for (String exclUrl : excludedUrls) {
            // A substring match with any entry makes the URL not trackable, e.g. any request URL
            // that contains the configured mobile site URL.
            if (url.contains(exclUrl)) {
                return false;
            }
        }

        return true;
    }

}
