/*
 * Singleton that serves MVT_RULE values held in memory as a flat string map and receives new
 * remote values as a listener. The constructor seeds the map from the JSON string saved in app
 * preferences; update merges incoming values and writes the whole map back as JSON, so the values
 * survive restarts. getRule answers only MVT_RULE keys by alias, and reads and updates lock on the
 * instance. AppContextHolder must hold the application before the first getInstance call, since
 * both loading and saving use it.
 */
package com.norbevia.android.remoteconfig;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.ConfigCategory;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.config.ConfigSource;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.ValueChecks;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the MVT configuration values, which are persisted in JSON format.
 */
public final class MvtConfiguration implements ConfigSource, RemoteConfigListener {

    /**
     * Shared between readers and update under the instance lock; entries are only added or
     * overwritten, never removed.
     */
    private final Map<String, String> remoteValues = new HashMap<>();

    @Override
    public Object getValue(ConfigKey key) {
        // Not synchronized itself, but getRule takes the instance lock before touching the map.
        return getRule(key);
    }

    private static MvtConfiguration instance = null;

    private MvtConfiguration() {
        // Reads back what update last persisted under MVT_CONF.
        String storedConfiguration = AppPreferences.getInstance().getString(AppPreferences.PreferenceKey.MVT_CONF,
                AppContextHolder.getApplication().getApplicationContext());
        // Blank or absent stored text leaves the map empty, which getRemoteValue later reports as
        // having no remote configuration.
        if (ValueChecks.isNotBlankText(storedConfiguration)) {
            remoteValues.putAll(parseJson(storedConfiguration));
            Logger.debugFormatted("MVTConfiguration", "Stored MVT cofiguration was set.: %s", remoteValues);
        }
    }

    /**
     * @return Synchronized result of the MVT configuration, or null if the key is not an MVT rule.
     */
    public synchronized String getRule(ConfigKey ruleKey) {
        // Other categories return null without touching the map or logging.
        return ruleKey.getCategory() == ConfigCategory.MVT_RULE ? getRemoteValue(ruleKey.getAlias()) : null;
    }

    @Override
    public void refresh() {
    }

    /**
     * Retrieves the sub value of the mvt configuration json by the mapped key.
     * 
     * @param key
     *            The key of the map containing the mvt configuration
     */
    private synchronized String getRemoteValue(String key) {
        String result = null;
        if (remoteValues.containsKey(key)) {
            String remoteValue = remoteValues.get(key);
            result = remoteValue;
            Logger.debugFormatted("MVTConfiguration", "REMOTE MVT value is used for key: %s = %s", key, remoteValue);
        } else {
            // An empty map means nothing has ever arrived; a non-empty map without the key is
            // logged as a missing key instead. Both cases return null.
            if (remoteValues.size() > 0) {
                Logger.debugFormatted("MVTConfiguration", "MISSING REMOTE CONFIGURATION key: %s", key);
            } else {
                Logger.debugFormatted("MVTConfiguration",
                        "There is no remote configuration provider on the device! searched key: %s", key);
            }
        }
        return result;
    }

    /**
     * Parses JSon into a map of the first level assuming that the structure of the json is 1 level deep
     */
    private Map<String, String> parseJson(String jsonString) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject parsedJson = new JSONObject(jsonString);
            Iterator<String> keys = parsedJson.keys();
            while (keys.hasNext()) {
                String keyName = keys.next();
                // Android's getString coerces non-string values, so a number 3 is stored as "3"
                // and a nested object as its JSON text.
                String value = parsedJson.getString(keyName);
                map.put(keyName, value);
            }
        } catch (JSONException e) {
            Logger.error("MVTConfiguration", "persisted JSON is in bad format.");
        }
        return map;
    }

    @Override
    public synchronized void update(Map<String, String> newValues) {
        // Keys in newValues overwrite, others are kept: stored {a:1, b:2} updated with {b:3}
        // becomes {a:1, b:3}.
        remoteValues.putAll(newValues);

        // Serializes the whole merged map, not just the new values, so the next constructor
        // restores everything.
        JSONObject json = new JSONObject(remoteValues);
        AppPreferences.getInstance().putString(AppPreferences.PreferenceKey.MVT_CONF, json.toString(),
                AppContextHolder.getApplication().getApplicationContext());
        Logger.debugFormatted("MVTConfiguration", "New MVT configuration was retrieved and persisted: %s", remoteValues);
    }

    /**
     * Hands out the same singleton, typed as a ConfigSource.
     */
    public static ConfigSource getProvider() {
        return getInstance();
    }

    public static synchronized MvtConfiguration getInstance() {
        // Checked under the class lock, so only the first caller constructs and reads stored
        // preferences.
        if (instance == null) {
            instance = new MvtConfiguration();
        }
        return instance;
    }
}
