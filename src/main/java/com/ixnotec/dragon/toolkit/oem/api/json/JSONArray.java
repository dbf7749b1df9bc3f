package com.ixnotec.dragon.toolkit.oem.api.json;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;

/**
 * A {@link org.json.JSONArray} whose tryPut appends without throwing.
 */
public class JSONArray extends org.json.JSONArray {

    public JSONArray() {
        super();
    }

    /**
     * Appends the value; a {@link JSONCompliant} value is appended as its JSON form.
     */
    public void tryPut(Object value) {
        put(value instanceof JSONCompliant ? ((JSONCompliant) value).toJSON() : value);
    }
}
