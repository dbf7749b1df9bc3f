package com.norbevia.android.storage.resource.rule;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads every resource of a rule map, each with its own rule, into one value map.
 */
public class ResourceLoader {

    private final Map<Integer, ResourceRule> resourceRules;

    public ResourceLoader(Map<Integer, ResourceRule> resourceRules) {
        this.resourceRules = resourceRules;
    }

    /**
     * Resources are read through the context's current configuration, so locale-qualified
     * variants of a file win over the default one.
     *
     * @return the values of all resources; never null
     */
    public Map<String, String> load(Context context) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<Integer, ResourceRule> rule : resourceRules.entrySet()) {
            rule.getValue().read(context, rule.getKey(), values);
        }
        return values;
    }
}
