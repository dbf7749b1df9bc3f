/*
 * Writes and expires the nativeApp and guid cookies in the Android WebView CookieManager for a
 * server URI. syncCookiesForUrl uses the configured server URL when no URL is given, sets
 * nativeApp only when it looks missing, and writes a fresh guid whenever the device id is not
 * blank. clearCookies sets both cookies again with an empty value and an epoch expiry, then asks
 * CookieManager to drop expired entries. Each write goes through setCookie, with the URL-encoded
 * host as both target and cookie domain.
 */
package com.norbevia.android.cookies;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.util.PlatformOsName;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Date;

public final class CookieSync {

    public static void syncCookies(Context context) throws URISyntaxException {
        syncCookiesForUrl(context, null);
    }

    public static void syncCookiesForUrl(Context context, String url) throws URISyntaxException {
        // Creates the CookieSyncManager instance for this context before any cookie is read or
        // written.
        CookieSyncManager.createInstance(context);

        final URI currentUri;
        // A null url means the configured server URL; a malformed URL throws URISyntaxException
        // before any cookie is touched.
        if (url == null) {
            currentUri = new URI(UrlUtils.serverUrl());
        } else {
            currentUri = new URI(url);
        }


        // nativeApp is handled before guid, and each helper reads the host's current cookie string
        // for itself.
        setNativeAppCookies(context, currentUri);
        setGuidCookies(context, currentUri);
    }

    public static void clearCookies(Context context) throws URISyntaxException {
        URI currentUri = new URI(UrlUtils.serverUrl());

        CookieSyncManager.createInstance(context);

        expireNativeAppCookies(currentUri);
        expireGuidCookies(currentUri);

        // The expire helpers only write epoch-dated cookies; this call removes them from the
        // store.
        CookieManager.getInstance().removeExpiredCookie();
    }

    /**
     * Uses the configured service OS name, and falls back to the platform name when that value is
     * blank.
     */
    public static String getOsName() {
        final String serviceOsName = AppConfig.getString(ConfigKey.SERVICE_OS_NAME);
        if (ValueChecks.isBlankText(serviceOsName)) {
            return PlatformOsName.getOsName();
        }
        return serviceOsName;
    }

    private static void setNativeAppCookies(Context context, URI... hosts) {
        for (URI host : hosts) {
            String currentNativeAppCookie = CookieManager.getInstance().getCookie(host.getHost());
            // The test is a substring check on the host's whole cookie string, so any cookie text
            // containing "nativeApp" counts as present and nothing is written.
            if (currentNativeAppCookie == null || !currentNativeAppCookie.contains(CookieReader.CookieName.NATIVE_APP.getValue())) {
                final String cookie = String.format("%s=%s; domain=%s",
                        CookieReader.CookieName.NATIVE_APP.getValue(),
                        buildSessionValue(context),
                        UrlEncoder.urlEncode(host.getHost()));
                setCookie(UrlEncoder.urlEncode(host.getHost()), cookie);
            }
        }
    }

    private static void setGuidCookies(Context context, URI... hosts) {
        String guid = DeviceIdProvider.getInstance().getDeviceIdWithAccount(context);
        // When the device id is blank, no guid cookie is written or removed for any host.
        if (ValueChecks.isNotBlankText(guid)) {
            for (URI host : hosts) {
                final String currentGuidCookie = CookieManager.getInstance().getCookie(host.getHost());
                // An existing guid cookie is expired and purged before the new value is written.
                if (ValueChecks.isNotBlankText(currentGuidCookie) && currentGuidCookie.contains(CookieReader.CookieName.GUID.getValue())) {
                    expireGuidCookies(host);
                    CookieManager.getInstance().removeExpiredCookie();
                }
                final String cookie = String.format("%s=%s; domain=%s",
                        CookieReader.CookieName.GUID.getValue(),
                        guid,
                        UrlEncoder.urlEncode(host.getHost()));

                setCookie(UrlEncoder.urlEncode(host.getHost()), cookie);
            }
        }
    }

    /**
     * Sets cookie for provided url
     */
    public static  void setCookie(String url, String value) {
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, value);
    }

    /**
     * Returns the epoch (time 0), an expiry date already past, so a cookie written with it is
     * dropped as expired.
     */
    public static Date getExpiredDate() {
        Date expired = new Date();
        expired.setTime(0);
        return expired;
    }

    private static String buildSessionValue(Context context) {
        final AppInfoService appInfoService = AppInfoService.getInstance();

        final String clientVersion = appInfoService.getVersionCodeString(context);
        final String serviceAPIVersion = appInfoService.getApiVersion();
        final String deviceId = DeviceIdProvider.getInstance().getDeviceId(context);

        // Pipe-separated fields such as "os=android|cv=123|sv=4|id=abc"; form-encoding turns "|"
        // into %7C and "=" into %3D, so the whole string fits in one cookie value.
        final String sessionString = String.format("os=%s|cv=%s|sv=%s|id=%s", getOsName(), clientVersion, serviceAPIVersion, deviceId);
        return URLEncoder.encode(sessionString);
    }

    private static void expireNativeAppCookies(URI... hosts) {
        for (URI host : hosts) {
            String currentNativeAppCookie = CookieManager.getInstance().getCookie(host.getHost());
            if (currentNativeAppCookie != null && currentNativeAppCookie.contains(CookieReader.CookieName.NATIVE_APP.getValue())) {
                // Expires by rewriting the cookie with an empty value and the epoch as its expires
                // attribute, for the same encoded host domain.
                final String cookie = String.format("%s=; expires=%s; domain=%s",
                        CookieReader.CookieName.NATIVE_APP.getValue(),
                        getExpiredDate().toGMTString(),
                        UrlEncoder.urlEncode(host.getHost()));
                setCookie(UrlEncoder.urlEncode(host.getHost()), cookie);
            }
        }
    }

    private static void expireGuidCookies(URI... hosts) {
        for (URI host : hosts) {
            String currentGuidCookie = CookieManager.getInstance().getCookie(host.getHost());
            // Mirrors expireNativeAppCookies for the guid cookie, also triggered by a substring
            // match.
            if (currentGuidCookie != null && currentGuidCookie.contains(CookieReader.CookieName.GUID.getValue())) {
                final String cookie = String.format("%s=; expires=%s; domain=%s",
                        CookieReader.CookieName.GUID.getValue(),
                        getExpiredDate().toGMTString(),
                        UrlEncoder.urlEncode(host.getHost()));
                setCookie(UrlEncoder.urlEncode(host.getHost()), cookie);
            }
        }
    }

}
