package com.norbevia.android.util;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Server addresses from the configuration and small URL helpers.
 */
public final class UrlUtils {

    private static final String HTTP_SCHEME = "http://";
    private static final String HTTPS_SCHEME = "https://";

    private UrlUtils() {
    }

    /**
     * @return the POS server URL: SERVER_BASE_URL, filled with the environment fragment when one
     * is configured
     */
    public static String serverUrl() {
        return buildServerUrl(AppConfig.getString(ConfigKey.SERVER_BASE_URL));
    }

    /**
     * @return the secure POS server URL: SERVER_BASE_SECURE_URL, filled with the environment
     * fragment when one is configured
     */
    public static String secureServerUrl() {
        return buildServerUrl(AppConfig.getString(ConfigKey.SERVER_BASE_SECURE_URL));
    }

    public static String crashReportUrl() {
        return AppConfig.getString(ConfigKey.CRASH_REPORT_HOCKEYAPP_FULL_URL);
    }

    /**
     * Replaces a leading http:// with https://; other URLs are returned unchanged.
     */
    public static String withHttpsScheme(String url) {
        if (url != null && url.startsWith(HTTP_SCHEME)) {
            return HTTPS_SCHEME + url.substring(HTTP_SCHEME.length());
        }
        return url;
    }

    /**
     * @return "" for blank params, else the params after "?", or after "&" when the URL already
     * has a query
     */
    public static String buildQueryParam(String url, String params) {
        if (ValueChecks.isBlankText(params)) {
            return "";
        }
        return (url.contains("?") ? "&" : "?") + params;
    }

    /**
     * @return scheme, host and port of the given location, e.g. https://host:8443 for
     * https://host:8443/a/b?c
     */
    public static String extractHostUrl(String location) throws URISyntaxException {
        URI uri = new URI(location);
        return new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), null, null, null).toString();
    }

    /**
     * Example: base A%sB, environment format x-%s and fragment p give Ax-pB. With a blank
     * environment format the base is returned unformatted.
     */
    private static String buildServerUrl(String serverBaseUrlFormat) {
        final String serverBaseUrlEnvFragmentFormat = AppConfig.getString(ConfigKey.SERVER_BASE_URL_ENVIRONMENT_FRAGMENT);
        if (ValueChecks.isNotBlankText(serverBaseUrlEnvFragmentFormat)) {
            final String serverBaseUrlEnvFragment = String.format(serverBaseUrlEnvFragmentFormat,
                    AppConfig.getString(ConfigKey.SERVER_BASE_URL_POS_SPECIFIC_FRAGMENT));
            serverBaseUrlFormat = String.format(serverBaseUrlFormat, serverBaseUrlEnvFragment);
        }
        return serverBaseUrlFormat;
    }
}
