package com.norbevia.android.storage.resource.rule;

import android.content.Context;

import java.util.Map;

/**
 * Reads the values of one resource file into a key/value map.
 */
public interface ResourceRule {

    /**
     * Adds the values of the resource to the map; a key already present is overwritten.
     */
    void read(Context context, int resourceId, Map<String, String> values);
}
