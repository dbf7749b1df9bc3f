/*
 * Keeps the evar34 tracking string and the MVT history in app preferences, turns feature flags
 * into booleans from local then remote configuration, and writes the MVT history as a WebView
 * cookie. evar34 is a comma-separated list of entries, each keyed by the number after its first
 * character, and saving merges new entries into the stored ones by that number. handleRemoteResult
 * parses the JSON from params.getUrl(): for the MVT configuration URL the evar34 is saved, and for
 * other trackable URLs it is held as a pending value that takePendingEvar34 hands out once.
 */
package com.norbevia.android.urls;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.cache.MvtRuleCache;
import com.norbevia.android.remoteconfig.MvtConfiguration;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.modules.common.model.response.RemoteResult;
import com.norbevia.android.cookies.CookieReader;
import com.norbevia.android.cookies.CookieSync;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.ValueChecks;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class MvtCookieManager {

    /**
     * null until first set; takePendingEvar34 resets it to "".
     */
    private static String pendingEvar34;


    public static String takePendingEvar34() {
        // Hands the value out once: a second call returns "" until setPendingEvar34 runs again.
        String t = (pendingEvar34 != null) ? pendingEvar34 : "";
        pendingEvar34 = "";
        return t;
    }

    public static void setPendingEvar34(String value) {
        pendingEvar34 = value;
    }

    public static void saveEvar34(String evar34) {
        // Merge example: stored "v1:a,v5:b" plus new "v5:c" keeps 1 to "v1:a" and sets 5 to
        // "v5:c", so only v5 changes.
        final String mergedCookie = mergeEvar34(evar34);
        AppPreferences.getInstance().putLocalizedString(
                AppPreferences.PreferenceKey.NATIVE_EVAR_34, mergedCookie, AppContextHolder.getApplication().getApplicationContext());
    }

    public static String loadEvar34() {
        String evar34 = AppPreferences.getInstance().getLocalizedString(
                AppPreferences.PreferenceKey.NATIVE_EVAR_34, AppContextHolder.getApplication().getApplicationContext());
        // A missing preference reads as "", which parseEvarMap treats as no entries.
        return (evar34 == null) ? "" : evar34;
    }

    private static String mergeEvar34(String evar34) {
        final Map<Integer, String> existent = loadEvarMap();
        existent.putAll(parseEvarMap(evar34));
        return joinEvars(existent);
    }

    private static String joinEvars(final Map<Integer, String> vars) {
        String joined = "";
        // Output order follows HashMap iteration, not the order the entries came in.
        for (final Map.Entry<Integer, String> entry : vars.entrySet()) {
            // A comma goes before each entry after the first, because joined is blank only until a
            // value is added.
            if (ValueChecks.isNotBlankText(joined)) {
                joined += ",";
            }
            joined += entry.getValue();
        }
        return joined;
    }

    private static int parseEvarIndex(String current) {
        // The number ends at the first ":" or, when there is none, at the first ".": "v7:x" gives
        // 7 and "e12.3" gives 12. With neither separator, or a non-number, substring or parseInt
        // throws.
        final int initialSeparatorIndex = current.indexOf(":");
        final int evarNumberEndIndex = initialSeparatorIndex == -1 ? current.indexOf(".") : initialSeparatorIndex;
        // the number starts after the first character
        return Integer.parseInt(current.substring(1, evarNumberEndIndex));
    }

    public static Map<Integer, String> loadEvarMap() {
        return parseEvarMap(loadEvar34());
    }

    private static Map<Integer, String> parseEvarMap(final String evar34) {
        final Map<Integer, String> evarsByIndex = new HashMap<Integer, String>();
        if (ValueChecks.isNotBlankText(evar34)) {
            // An entry whose number repeats replaces the earlier one with that number.
            for (String current : evar34.split(",")) {
                evarsByIndex.put(parseEvarIndex(current), current);
            }
        }

        return evarsByIndex;
    }

    public static void saveMvtHistory(String mvt) {
        AppPreferences.getInstance().putLocalizedString(AppPreferences.PreferenceKey.MVT_HISTORY_COOKIE, mvt, AppContextHolder.getApplication().getApplicationContext());
    }

    public static String loadMvtHistory() {
        final String history = AppPreferences.getInstance().getLocalizedString(
                AppPreferences.PreferenceKey.MVT_HISTORY_COOKIE, AppContextHolder.getApplication().getApplicationContext());
        return (history == null) ? "" : history;
    }

    public static boolean isFeatureEnabled(ConfigKey featureKey) {
        final String localConfig = AppConfig.getString(featureKey);
        // Local config "true" or "false" (any case) decides outright; any other value falls
        // through to remote config.
        if ("true".equalsIgnoreCase(localConfig)) {
            return true;
        } else if ("false".equalsIgnoreCase(localConfig)) {
            return false;
        } else {
            // check remote configurations
            final String providerValue = (String) MvtConfiguration.getProvider().getValue(featureKey);
            // The provider value is used unless blank, in which case the rule cache is asked; only
            // "true" in any case enables the feature.
            return "true".equalsIgnoreCase(
                    ValueChecks.isBlankText(providerValue) ? (String) MvtRuleCache.getInstance().getValue(featureKey) : providerValue);
        }
    }

    public static void handleRemoteResult(RequestParams params, String compareUrl) {
        if (params != null) {
            final JsonAdapter jsonAdapter = new JacksonAdapter();
            // A substring match on the configured MVT URL takes this branch before the trackable
            // check is tried.
            if (compareUrl.contains(AppConfig.getString(ConfigKey.MVT_CONFIGURATION_URL))) {
                // parse returns null for blank text or a failed parse, so either case saves
                // nothing.
                final RemoteResult remoteResult = jsonAdapter.parse(params.getUrl(), RemoteResult.class);
                if (remoteResult != null && remoteResult.getOmniture() != null && remoteResult.getOmniture().getEVar34() != null) {
                    MvtCookieManager.saveEvar34(remoteResult.getOmniture().getEVar34());
                }
            } else if(UrlExclusions.isTrackable(compareUrl)) {
                final RemoteResult remoteResult = jsonAdapter.parse(params.getUrl(), RemoteResult.class);
                if (remoteResult != null && remoteResult.getOmniture() != null && remoteResult.getOmniture().getEVar34() != null) {
                    // Held rather than saved; it waits for takePendingEvar34.
                    MvtCookieManager.setPendingEvar34(remoteResult.getOmniture().getEVar34());
                }
            }
        }
    }

    public static void writeMvtCookie(URL url) {
        final String posChangeUrl = AppConfig.getString(ConfigKey.POS_CHANGE_URL);
        // Writes only for URLs containing the configured POS change URL.
        if (url.toString().contains(posChangeUrl)) {
            final String history = loadMvtHistory();
            final String encodedHistory = history == null ? "" : history;

            // The history is written as stored; only the host goes through UrlEncoder.urlEncode.
            final String cookie = String.format("%s=%s; domain=%s", CookieReader.CookieName.MVT_HISTORY.getValue(), encodedHistory, UrlEncoder.urlEncode(url.getHost()));
            CookieSync.setCookie(UrlEncoder.urlEncode(url.getHost()), cookie);
        }
    }

    public static Map<String, String> getApptimizeMvtMap() {
        final Map<String, String> map = new HashMap<String, String>();

        final String apptimizeMvtList = AppConfig.getString(ConfigKey.APPTIMIZE_MVT_LIST);

        if (ValueChecks.isNotBlankText(apptimizeMvtList)) {
            // Entries like "Search.B" give search to B; names are lowercased, parts after a second
            // dot are dropped, and entries with no dot are skipped.
            for (final String s : apptimizeMvtList.split(",")) {
                String group = s.trim();
                final String[] args = group.split("\\.");
                if (args.length > 1) {
                    map.put(args[0].toLowerCase(), args[1]);
                }
            }
        }

        return map;
    }
}
