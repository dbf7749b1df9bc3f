/*
 * Serves BRAND_POS_RULE config values from the brand default POS rules XML resource, which the
 * LocalValueCache constructor loads into an alias-keyed string map; keys of any other category get
 * null.
 */
package com.norbevia.android.cache;

import android.content.Context;

import com.norbevia.android.config.ConfigCategory;
import com.norbevia.android.storage.R;
import com.norbevia.android.storage.resource.rule.ResourceRule;
import com.norbevia.android.storage.resource.rule.XmlResourceRule;

import java.util.HashMap;
import java.util.Map;

public class BrandDefaultPosRuleCache extends LocalValueCache {
    /**
     * Static and shared by all instances; the static block fills it once at class load, before any
     * constructor passes it on.
     */
    private static final Map<Integer, ResourceRule> resourceRules = new HashMap<>();

    static {
        resourceRules.put(R.xml.brand_default_pos_rules, new XmlResourceRule());
    }

    public BrandDefaultPosRuleCache(Context applicationContext) {
        super(applicationContext, resourceRules);
    }

    @Override
    protected boolean handlesType(ConfigCategory type) {
        return ConfigCategory.BRAND_POS_RULE == type;
    }
}
