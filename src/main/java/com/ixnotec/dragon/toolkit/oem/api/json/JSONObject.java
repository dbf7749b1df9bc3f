package com.ixnotec.dragon.toolkit.oem.api.json;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

import org.json.JSONException;

import java.util.Iterator;
import java.util.List;

/**
 * A {@link org.json.JSONObject} whose tryPut methods log instead of throwing.
 */
public class JSONObject extends org.json.JSONObject {

    public JSONObject() {
        super();
    }

    public JSONObject(String json) throws JSONException {
        super(json);
    }

    /**
     * Copies the entries of another object; a null object gives an empty one.
     */
    public JSONObject(org.json.JSONObject other) {
        super();
        if (other != null) {
            Iterator<String> keys = other.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                tryPut(key, other.opt(key));
            }
        }
    }

    /**
     * Puts the value under the key; a {@link JSONCompliant} value is put as its JSON form. A null value removes the
     * key.
     */
    public void tryPut(String key, Object value) {
        try {
            put(key, value instanceof JSONCompliant ? ((JSONCompliant) value).toJSON() : value);
        } catch (JSONException e) {
            LoggerOem.error(this, "Unable to put " + key + " in JSON object", e);
        }
    }

    /**
     * Puts the list as an array of the items' JSON forms.
     */
    public void tryPutList(String key, List<? extends JSONCompliant> list) {
        JSONArray array = new JSONArray();
        for (JSONCompliant item : list) {
            array.tryPut(item);
        }
        tryPut(key, array);
    }
}
