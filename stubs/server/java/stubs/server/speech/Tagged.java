/*
 * Part of the stand-in for the speech service (the real one cannot be had): builds and reads the
 * tagged JSON form in which the SDK's Data values travel ({"type": tag, "value": ...}).
 */
package stubs.server.speech;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Tagged {
    static final int SEQUENCE = 16;
    static final int ASCII = 22;
    static final int INTEGER = 192;
    static final int UTF8 = 193;
    static final int DICTIONARY = 224;

    private Tagged() {
    }

    static JSONObject string(String value) throws JSONException {
        return new JSONObject().put("type", UTF8).put("value", value);
    }

    static JSONObject integer(int value) throws JSONException {
        return new JSONObject().put("type", INTEGER).put("value", value);
    }

    static JSONObject sequence(List<JSONObject> items) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(item);
        }
        return new JSONObject().put("type", SEQUENCE).put("value", array);
    }

    /** A dictionary of key, tagged value, key, tagged value, ... */
    static JSONObject dictionary(Object... entries) throws JSONException {
        JSONObject value = new JSONObject();
        for (int i = 0; i < entries.length; i += 2) {
            value.put((String) entries[i], entries[i + 1]);
        }
        return new JSONObject().put("type", DICTIONARY).put("value", value);
    }

    /** The tagged entry of a dictionary, or null. */
    static JSONObject get(JSONObject dictionary, String key) {
        if (dictionary == null) {
            return null;
        }
        JSONObject value = dictionary.optJSONObject("value");
        return value != null ? value.optJSONObject(key) : null;
    }

    static String getString(JSONObject dictionary, String key) {
        JSONObject entry = get(dictionary, key);
        if (entry == null || (entry.optInt("type") != UTF8 && entry.optInt("type") != ASCII)) {
            return null;
        }
        return entry.optString("value");
    }

    static Integer getInteger(JSONObject dictionary, String key) {
        JSONObject entry = get(dictionary, key);
        if (entry == null || entry.optInt("type") != INTEGER) {
            return null;
        }
        return entry.optInt("value");
    }

    static JSONObject getDictionary(JSONObject dictionary, String key) {
        JSONObject entry = get(dictionary, key);
        return entry != null && entry.optInt("type") == DICTIONARY ? entry : null;
    }

    /** The tagged items of a sequence entry; empty if there is none. */
    static List<JSONObject> getItems(JSONObject dictionary, String key) throws JSONException {
        List<JSONObject> items = new ArrayList<JSONObject>();
        JSONObject entry = get(dictionary, key);
        if (entry != null && entry.optInt("type") == SEQUENCE) {
            JSONArray array = entry.getJSONArray("value");
            for (int i = 0; i < array.length(); i++) {
                items.add(array.getJSONObject(i));
            }
        }
        return items;
    }
}
