package com.norbevia.android.cache;

import android.content.Context;

import com.norbevia.android.config.ConfigCategory;
import com.norbevia.android.storage.R;
import com.norbevia.android.storage.resource.rule.ResourceRule;
import com.norbevia.android.storage.resource.rule.XmlResourceRule;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles STATIC_CONFIG type configuration (POS redirections and static configuration XML resources)
 */
public class StaticConfigCache extends LocalValueCache {

    /**
     * POS redirections and static configuration share one alias map, so an alias present in both
     * resources yields only one value.
     */
    private static final Map<Integer, ResourceRule> resourceRules = new HashMap<>();

    static {
        resourceRules.put(R.xml.pos_redirections, new XmlResourceRule());
        resourceRules.put(R.xml.static_configuration, new XmlResourceRule());
    }

    public StaticConfigCache(Context applicationContext) {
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
        // Only STATIC_CONFIG keys are answered. Every other category gets null from getValue.
        return ConfigCategory.STATIC_CONFIG == type;
    }
}
