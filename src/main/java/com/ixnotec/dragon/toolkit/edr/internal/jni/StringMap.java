package com.ixnotec.dragon.toolkit.edr.internal.jni;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A string-to-string map handed to the EDR recognizer.
 */
public class StringMap {
    private final Map<String, String> _map = new LinkedHashMap<String, String>();

    public void setValueForKey(String key, String value) {
        _map.put(key, value);
    }
}
