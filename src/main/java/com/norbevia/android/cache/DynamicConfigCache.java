/*
 * Serves DYNAMIC_CONFIG values merged from the general, brand and store config XML resources into
 * one alias-keyed map. Because refresh is overridden to do nothing, the values loaded in the
 * constructor stay for the cache's whole lifetime.
 */
package com.norbevia.android.cache;

import android.content.Context;

import com.norbevia.android.config.ConfigCategory;
import com.norbevia.android.storage.R;
import com.norbevia.android.storage.resource.rule.ResourceRule;
import com.norbevia.android.storage.resource.rule.XmlResourceRule;

import java.util.HashMap;
import java.util.Map;

public class DynamicConfigCache extends LocalValueCache {
    private static final Map<Integer, ResourceRule> resourceRules = new HashMap<>();

    static {
        // All three resources feed one map, and HashMap gives no fixed order in which the loader
        // visits them.
        resourceRules.put(R.xml.config, new XmlResourceRule());
        resourceRules.put(R.xml.brand_config, new XmlResourceRule());
        resourceRules.put(R.xml.store_config, new XmlResourceRule());
    }

    public DynamicConfigCache(Context applicationContext) {
        super(applicationContext, resourceRules);
    }

    /**
     * The cache is loaded once in the constructor, so refresh() does nothing here.
     */
    @Override
    public void refresh() {
    }

    @Override
    protected boolean handlesType(ConfigCategory type) {
        return ConfigCategory.DYNAMIC_CONFIG == type;
    } 
}
