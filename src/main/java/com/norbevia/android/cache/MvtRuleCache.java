/*
 * Lazily built single instance serving MVT_RULE values from the default MVT rules XML resource,
 * taking its context from AppContextHolder instead of a caller. getInstance is synchronized so
 * concurrent first calls create one instance; the rules load once in the constructor.
 */
package com.norbevia.android.cache;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.ConfigCategory;
import com.norbevia.android.storage.R;
import com.norbevia.android.storage.resource.rule.ResourceRule;
import com.norbevia.android.storage.resource.rule.XmlResourceRule;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles MVT_RULE type configuration values
 */
public final class MvtRuleCache extends LocalValueCache {
    private static final Map<Integer, ResourceRule> resourceRules = new HashMap<>();

    static {
        resourceRules.put(R.xml.default_mvt_rules, new XmlResourceRule());
    }

    private static MvtRuleCache instance = null;

    private MvtRuleCache() {
        // AppContextHolder must already hold the application before the first getInstance call, or
        // construction fails.
        super(AppContextHolder.getApplication().getApplicationContext(), resourceRules);
    }

    @Override
    protected boolean handlesType(ConfigCategory type) {
        // Also requiring a loaded map makes lookups return null instead of dereferencing a null
        // map in lookupLocalValue.
        return (ConfigCategory.MVT_RULE == type && isLoaded());
    }

    /**
     * The rules are loaded once in the constructor, so refresh() does nothing here.
     */
    @Override
    public void refresh() {
    }

    public static synchronized MvtRuleCache getInstance() {
        if (instance == null) {
            instance = new MvtRuleCache();
        }
        return instance;
    }

}
