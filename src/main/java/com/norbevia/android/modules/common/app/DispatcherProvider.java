/*
 * Combines many configuration sources behind one ConfigSource: registerServices fills an ordered
 * list, getValue asks each source in turn and returns the first non-null answer, and refresh
 * passes the refresh call to every source. Until registerServices runs the list is empty, so
 * getValue returns null and refresh does nothing. List order is priority order, so a source
 * earlier in the list shadows any later source holding the same key.
 */
package com.norbevia.android.modules.common.app;

import android.content.Context;

import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.config.ConfigSource;
import com.norbevia.android.cache.BrandDefaultPosRuleCache;
import com.norbevia.android.cache.BrandPosRuleCache;
import com.norbevia.android.cache.DefaultPosRuleCache;
import com.norbevia.android.cache.DynamicConfigCache;
import com.norbevia.android.cache.MaxPriceCache;
import com.norbevia.android.cache.MvtRuleCache;
import com.norbevia.android.cache.PosRuleCache;
import com.norbevia.android.cache.SqlStatementCache;
import com.norbevia.android.cache.StaticConfigCache;
import com.norbevia.android.remoteconfig.MvtConfiguration;
import com.norbevia.android.config.remote.RemoteConfigProvider;

import java.util.ArrayList;
import java.util.List;

public class DispatcherProvider implements ConfigSource {

    private final List<ConfigSource> services = new ArrayList<>();
    private final Context context;

    public DispatcherProvider(Context context) {
        super();
        this.context = context;
    }

    /**
     * Each call appends a complete new set of eleven sources, so calling it a second time would
     * put every source in the list twice.
     */
    public void registerServices() {

        services.add(new DynamicConfigCache(context));

        // Inserted at index 0 after the dynamic cache was appended, so the remote provider is
        // asked first and the dynamic cache second; if both hold a key, the remote value wins.
        services.add(0, new RemoteConfigProvider(context));

        services.add(new StaticConfigCache(context));
        services.add(new SqlStatementCache(context));
        services.add(new BrandPosRuleCache(context));
        services.add(new PosRuleCache(context));
        services.add(new BrandDefaultPosRuleCache(context));
        services.add(new DefaultPosRuleCache(context));
        services.add(new MaxPriceCache(context));
        services.add(MvtConfiguration.getProvider());
        services.add(MvtRuleCache.getInstance());
    }

    @Override
    public Object getValue(ConfigKey key) {
        // A source that returns null is treated as not having the key and the loop moves on, so a
        // null result means no source had a value.
        for (ConfigSource service : services) {
            Object value = service.getValue(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    @Override
    public void refresh() {
        for (ConfigSource service : services) {
            service.refresh();
        }
    }
}
