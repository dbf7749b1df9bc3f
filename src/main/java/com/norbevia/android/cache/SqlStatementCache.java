/*
 * Serves SQL_STATEMENT values that SqlResourceRule reads from fourteen SQL statement XML resources
 * into one alias-keyed map. Loading happens only in the constructor, because refresh is overridden
 * to do nothing, and getValue adds a log line for every statement it returns.
 */
package com.norbevia.android.cache;

import android.content.Context;

import com.norbevia.android.config.ConfigCategory;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.storage.R;
import com.norbevia.android.storage.resource.rule.ResourceRule;
import com.norbevia.android.storage.resource.rule.SqlResourceRule;

import java.util.HashMap;
import java.util.Map;

public class SqlStatementCache extends LocalValueCache {
    /**
     * Each resource id is a key once; HashMap fixes no order in which the loader reads the
     * fourteen files.
     */
    private static final Map<Integer, ResourceRule> resourceRules = new HashMap<>();

    static {
        // Every entry uses SqlResourceRule, so all these files are parsed the same way and merged
        // into a single lookup map.
        resourceRules.put(R.xml.sql_statements_user, new SqlResourceRule());
        resourceRules.put(R.xml.sql_statements_reservation, new SqlResourceRule());
        resourceRules.put(R.xml.sql_statements_reservation_details, new SqlResourceRule());
        resourceRules.put(R.xml.sql_statements_previous_destinations, new SqlResourceRule());
        resourceRules.put(R.xml.sql_statements_last_viewed_hotels, new SqlResourceRule());
        resourceRules.put(R.xml.sql_statements_wr_status, new SqlResourceRule());
        resourceRules.put(R.xml.sql_statements_hotels_already_seen, new SqlResourceRule());
        resourceRules.put(R.xml.sql_statements_weather_forecast_cache, new SqlResourceRule());
        resourceRules.put(R.xml.sql_statements_hotel_images_cache, new SqlResourceRule());
        resourceRules.put(R.xml.sql_statements_hotel_cache, new SqlResourceRule());
        resourceRules.put(R.xml.sql_statements_apptimize_experiments, new SqlResourceRule());
        resourceRules.put(R.xml.sql_statements_response_cache, new SqlResourceRule());
        resourceRules.put(R.xml.sql_statements_trip_planner, new SqlResourceRule());
        resourceRules.put(R.xml.sql_statements_hotel_availability_cache, new SqlResourceRule());
    }

    public SqlStatementCache(Context applicationContext) {
        super(applicationContext, resourceRules);
    }

    /**
     * @return The local config value.
     */
    @Override
    public Object getValue(ConfigKey key) {
        // The superclass returns null for other categories and unknown aliases, and already logs a
        // found value through lookupLocalValue, so a found statement is logged twice.
        Object result = super.getValue(key);

        // Only hits are logged; a miss returns null silently.
        if (result != null) {
            Logger.debugFormatted(this.getClass().getSimpleName(), "LOCAL value is used for key: %s = %s", key, result);
        }

        return result;
    }

    /**
     * The cache is loaded once in the constructor, so refresh() does nothing here.
     */
    @Override
    public void refresh() {
    }

    /**
     * Any category other than SQL_STATEMENT makes the superclass skip the map lookup entirely.
     */
    @Override
    protected boolean handlesType(ConfigCategory type) {
        return ConfigCategory.SQL_STATEMENT == type;
    }
}
