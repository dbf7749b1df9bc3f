package com.norbevia.android.cache;

import android.content.Context;

import com.norbevia.android.config.ConfigCategory;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.storage.R;
import com.norbevia.android.storage.resource.rule.MaxPriceResourceRule;
import com.norbevia.android.storage.resource.rule.ResourceRule;

import java.util.HashMap;
import java.util.Map;

/**
 * Local source for MAX_PRICE values. MaxPriceResourceRule reads the max_prices resource.
 */
public class MaxPriceCache extends LocalValueCache {
    private static final Map<Integer, ResourceRule> resourceRules = new HashMap<>();

    static {
        resourceRules.put(R.xml.max_prices, new MaxPriceResourceRule());
    }

    public MaxPriceCache(Context applicationContext) {
        super(applicationContext, resourceRules);
    }

    /**
     * @return The whole map of local max price values, or null if the key's category is not handled.
     */
    @Override
    public Object getValue(ConfigKey key) {

        // The key's alias is ignored. Every MAX_PRICE key gets the same whole map, and the caller
        // picks the entry it needs.
        Object result = handlesType(key.getCategory()) ? getValues() : null;

        if (result != null) {
            // This logs the whole map, not a single value.
            Logger.debugFormatted(this.getClass().getSimpleName(),  "LOCAL value is used for key: %s = %s", key, result);
        }

        return result;
    }

    /**
     * The cache is loaded once in the constructor, so refresh() does nothing here.
     */
    @Override
    public void refresh() {
    }

    @Override
    protected boolean handlesType(ConfigCategory type) {
        return ConfigCategory.MAX_PRICE == type;
    }
}
