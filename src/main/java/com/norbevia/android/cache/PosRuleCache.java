/*
 * Serves POS_RULE config values read from the POS rules XML resource into an alias-keyed string
 * map at construction; getValue returns null for keys of any other category.
 */
package com.norbevia.android.cache;

import android.content.Context;

import com.norbevia.android.config.ConfigCategory;
import com.norbevia.android.storage.R;
import com.norbevia.android.storage.resource.rule.ResourceRule;
import com.norbevia.android.storage.resource.rule.XmlResourceRule;

import java.util.HashMap;
import java.util.Map;

public class PosRuleCache extends LocalValueCache {
    /**
     * Resource id to its parsing rule, filled once by the static block and shared by all
     * instances.
     */
    private static final Map<Integer, ResourceRule> resourceRules = new HashMap<>();

    static {
        resourceRules.put(R.xml.pos_rules, new XmlResourceRule());
    }

    public PosRuleCache(Context applicationContext) {
        super(applicationContext, resourceRules);
    }

    @Override
    protected boolean handlesType(ConfigCategory type) {
        return ConfigCategory.POS_RULE == type;
    }
}
