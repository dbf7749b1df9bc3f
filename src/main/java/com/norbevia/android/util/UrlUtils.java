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

    /**
     * @return the image catalog host (ICE_HOST_BASE_URL)
     */
    public static String iceHostUrl() {
        return AppConfig.getString(ConfigKey.ICE_HOST_BASE_URL);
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

    /**
     * @return the URL without its query and fragment, e.g. https://host/a/b for
     * https://host/a/b?c=1#d; null stays null
     */
    public static String getUrlFragment(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int hash = url.indexOf('#');
        if (hash >= 0 && hash < end) {
            end = hash;
        }
        return url.substring(0, end);
    }

    /**
     * @return true when the URL points to the brand's own site: its host is the host of the
     * server URL or of the secure server URL
     */
    public static boolean isHcomUrl(String url) {
        String host = hostOf(url);
        return host != null && (host.equalsIgnoreCase(hostOf(serverUrl())) || host.equalsIgnoreCase(hostOf(secureServerUrl())));
    }

    private static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        try {
            return new URI(url).getHost();
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
