/*
 * Serves BRAND_POS_RULE config values read from the brand POS rules XML resource into an
 * alias-keyed string map when constructed; getValue returns null for every other category.
 */
package com.norbevia.android.cache;

import android.content.Context;

import com.norbevia.android.config.ConfigCategory;
import com.norbevia.android.storage.R;
import com.norbevia.android.storage.resource.rule.ResourceRule;
import com.norbevia.android.storage.resource.rule.XmlResourceRule;

import java.util.HashMap;
import java.util.Map;

public class BrandPosRuleCache extends LocalValueCache {
    /**
     * Maps the resource id to the rule that parses it; filled once by the static block and shared
     * by every instance.
     */
    private static final Map<Integer, ResourceRule> resourceRules = new HashMap<>();

    static {
        resourceRules.put(R.xml.brand_pos_rules, new XmlResourceRule());
    }

    public BrandPosRuleCache(Context applicationContext) {
        super(applicationContext, resourceRules);
    }

    @Override
    protected boolean handlesType(ConfigCategory type) {
        return ConfigCategory.BRAND_POS_RULE == type;
    }
}
