/*
 * Reads configuration key/value pairs from a content provider whose authority comes from
 * AppConfig, and keeps them in a map that is queried again once it is more than one second old.
 * getValue and getRemoteValue answer only keys in the DYNAMIC_CONFIG or MVT_RULE categories,
 * looking them up by alias through lookupValue, which checks staleness before each read. The
 * constructor loads the map once, so it is already filled when the first lookup runs.
 */
package com.norbevia.android.config.remote;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigCategory;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.config.ConfigSource;
import com.norbevia.android.logging.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides remote configuration values
 *
 */
public class RemoteConfigProvider implements ConfigSource {

    private static final String TAG = "RemoteConfiguration";

    private final String uriTemplate = "content://%1$s/whatever";
    private final String authority = AppConfig.getString(ConfigKey.TEST_CONFIG_AUTHORITY);

    /**
     * Java initializes fields in textual order, so authority is read before this URI is built;
     * this line cannot move above authority without a forward-reference compile error.
     */
    private final Uri contentUri = Uri.parse(String.format(uriTemplate, authority));

    private Context context;
    private Map<String, String> remoteValues;
    /**
     * Starts at 0, so the first staleness check always triggers a query.
     */
    private long lastRefreshTime;

    @Override
    public Object getValue(ConfigKey key) {
        return getRemoteValue(key);
    }

    public RemoteConfigProvider(Context context) {
        this.context = context;
        // With lastRefreshTime still 0 the difference is far above 1000, so remoteValues is
        // assigned here and lookups never see a null map.
        refreshIfStale();
    }

    /**
     * @return returns the remote configured value for the requested config ID or null if no such key exists
     */
    public String getRemoteValue(ConfigKey key) {
        String result = null;

        // Keys in any other category return null without querying the provider.
        if (key.getCategory() == ConfigCategory.DYNAMIC_CONFIG
                || key.getCategory() == ConfigCategory.MVT_RULE) {
            // The alias, not the key object, is matched against the provider's column names.
            result = lookupValue(key.getAlias());
        }

        return result;
    }

    /**
     * Nothing to do here; stale values are refreshed on lookup.
     */
    @Override
    public void refresh() {}

    private String lookupValue(final String key) {
        String result = null;
        refreshIfStale();

        if (remoteValues.containsKey(key)) {
            result = remoteValues.get(key);
            Logger.debugFormatted(TAG, "REMOTE value is used for key: %s = %s", key, result);
        } else {
            // An empty map means no rows, no cursor or a failed query; a non-empty map without the
            // key means the provider answered but lacks that column.
            if (remoteValues.size() > 0) {
                Logger.debugFormatted(TAG, "MISSING REMOTE CONFIGURATION key: %s", key);
            } else {
                Logger.debugFormatted(TAG, "There is no remote configuration provider on the device! searched key: %s", key);
            }
        }
        return result;
    }

    private void refreshIfStale() {
        long currentTime = System.currentTimeMillis();
        // Strictly greater: after a refresh at 5000 ms, a lookup at 6000 reuses the map and one at
        // 6001 queries again.
        if (currentTime - lastRefreshTime > 1000) {
            Logger.debug(TAG, "REFRESHING remote config values from the content provider");
            remoteValues = queryProvider(context);
            lastRefreshTime = currentTime;
        }
    }

    private Map<String, String> queryProvider(final Context context) {

        Cursor cursor = null;
        final Map<String, String> configValues = new HashMap<>();
        try {
            cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                Logger.debug(TAG, "There is a response from the config app content provider!");

                // Every row writes into the same map keyed by column name, so when several rows
                // share a column the last row's value wins.
                while (cursor.moveToNext()) {
                    String[] columnNames = cursor.getColumnNames();
                    for (String columnName : columnNames) {
                        String value = cursor.getString(cursor.getColumnIndex(columnName));
                        configValues.put(columnName, value);
                    }
                    Logger.debugFormatted(TAG, "REMOTE config values: %s", configValues.toString());
                }

            } else {
                Logger.debug(TAG, "There were no test config provider found!");
            }
        } catch (RuntimeException runtimeException) {
            // The exception is logged and the values gathered so far are returned, possibly none.
            Logger.error(TAG, "Exception while querying the config app content provider!");
        } finally {
            // Runs on success and failure alike, so the cursor is released even after an
            // exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return configValues;
    }
}
