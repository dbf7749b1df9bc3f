/*
 * Holds one recognition context's settings: grammar name, slot ids, rules, table queries,
 * parameters, wake-up mode and phrase, and named sub-contexts. It converts them to and from JSON,
 * and copy builds a deep copy through the sub-contexts. createFromJSON reads the keys that toJSON
 * writes. Neither method touches the native handle, which the engine's side sets later. Equality
 * compares ids and the JSON text, so it follows that serialized form.
 */
package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONArray;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A recognition context of a Vocon grammar: its compiled grammar name, dynamic slots, rules, table queries, context
 * parameters, wake-up settings and sub-contexts (by slot assignment). The native handle is set once the engine has
 * created it.
 */
public class VoconContext implements JSONCompliant {
    private static final String KEY_ID = "id";
    private static final String KEY_GRAMMAR = "grammar";
    private static final String KEY_SLOTS = "slots";
    private static final String KEY_RULES = "rules";
    private static final String KEY_TABLES = "tables";
    private static final String KEY_QUERY = "query";
    private static final String KEY_ACTIVATION = "activation";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_TYPE = "type";
    private static final String KEY_NAME = "name";
    private static final String KEY_VALUE = "value";
    private static final String KEY_WAKEUP_MODE = "wakeup_mode";
    private static final String KEY_WAKEUP_PHRASE = "wakeup_phrase";
    private static final String KEY_SUB_CONTEXTS = "sub_contexts";

    private final String _id;
    private String _grammarName;
    private final List<String> _slotIds = new ArrayList<String>();
    private final List<String> _rules = new ArrayList<String>();
    private final List<VoconTableQuery> _tableQueries = new ArrayList<VoconTableQuery>();
    /**
     * LinkedHashMap keeps insertion order, so toJSON lists parameters, and below sub-contexts, in
     * the order they were added. Equality depends on that order.
     */
    private final Map<VoconParam, Integer> _params = new LinkedHashMap<VoconParam, Integer>();
    private int _wakeupMode;
    private String _wakeupPhrase;
    private final Map<String, VoconContext> _subContexts = new LinkedHashMap<String, VoconContext>();
    /**
     * Native handle: null until setJniHandle is called, and never copied or serialized.
     */
    private Long _jniHandle;

    public VoconContext(String id) {
        _id = id;
    }

    public String getId() {
        return _id;
    }

    /**
     * @return a copy without the native handle
     */
    public VoconContext copy() {
        // The copy gets new lists and maps, but shares the immutable VoconTableQuery and
        // VoconParam instances. Changing the copy's collections leaves this context's collections
        // as they are.
        VoconContext c = new VoconContext(_id);
        c._grammarName = _grammarName;
        c._slotIds.addAll(_slotIds);
        c._rules.addAll(_rules);
        c._tableQueries.addAll(_tableQueries);
        c._params.putAll(_params);
        c._wakeupMode = _wakeupMode;
        c._wakeupPhrase = _wakeupPhrase;
        // Each sub-context goes through copy() too, so the whole tree is duplicated and no handle
        // carries over at any depth.
        for (Map.Entry<String, VoconContext> e : _subContexts.entrySet()) {
            c._subContexts.put(e.getKey(), e.getValue().copy());
        }
        return c;
    }

    public Long getJniHandle() {
        return _jniHandle;
    }

    public void setJniHandle(Long jniHandle) {
        _jniHandle = jniHandle;
    }

    public String getGrammarName() {
        return _grammarName;
    }

    public void setGrammarName(String grammarName) {
        _grammarName = grammarName;
    }

    /**
     * The getters return the live collections, and there are no setters for them, so callers edit
     * slots, rules, queries, params and sub-contexts through these references.
     */
    public List<String> getSlotIds() {
        return _slotIds;
    }

    public List<String> getRules() {
        return _rules;
    }

    public List<VoconTableQuery> getTableQueries() {
        return _tableQueries;
    }

    public Map<VoconParam, Integer> getParams() {
        return _params;
    }

    public int getWakeupMode() {
        return _wakeupMode;
    }

    public String getWakeupPhrase() {
        return _wakeupPhrase;
    }

    public Map<String, VoconContext> getSubContexts() {
        return _subContexts;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.tryPut(KEY_ID, _id);
        json.tryPut(KEY_GRAMMAR, _grammarName);
        JSONArray slots = new JSONArray();
        for (String s : _slotIds) {
            slots.tryPut(s);
        }
        json.tryPut(KEY_SLOTS, slots);
        JSONArray rules = new JSONArray();
        for (String r : _rules) {
            rules.tryPut(r);
        }
        json.tryPut(KEY_RULES, rules);
        JSONArray tables = new JSONArray();
        for (VoconTableQuery q : _tableQueries) {
            JSONObject t = new JSONObject();
            t.tryPut(KEY_QUERY, q.query);
            t.tryPut(KEY_ACTIVATION, q.activationValue);
            tables.tryPut(t);
        }
        json.tryPut(KEY_TABLES, tables);
        JSONArray params = new JSONArray();
        for (Map.Entry<VoconParam, Integer> e : _params.entrySet()) {
            JSONObject p = new JSONObject();
            // Each parameter becomes an object of type, id, name and value, because the map key is
            // a VoconParam and not a string.
            p.tryPut(KEY_TYPE, e.getKey().type);
            p.tryPut(KEY_ID, e.getKey().id);
            p.tryPut(KEY_NAME, e.getKey().name);
            p.tryPut(KEY_VALUE, e.getValue());
            params.tryPut(p);
        }
        json.tryPut(KEY_PARAMS, params);
        json.tryPut(KEY_WAKEUP_MODE, _wakeupMode);
        json.tryPut(KEY_WAKEUP_PHRASE, _wakeupPhrase);
        JSONObject subs = new JSONObject();
        for (Map.Entry<String, VoconContext> e : _subContexts.entrySet()) {
            subs.tryPut(e.getKey(), e.getValue());
        }
        json.tryPut(KEY_SUB_CONTEXTS, subs);
        return json;
    }

    /**
     * Only id is required, and a missing id throws JSONException. Missing arrays leave the
     * collections empty, a missing grammar or wake-up phrase gives null, and a missing wake-up
     * mode gives 0.
     */
    public static VoconContext createFromJSON(org.json.JSONObject json) throws JSONException {
        VoconContext c = new VoconContext(json.getString(KEY_ID));
        c._grammarName = json.optString(KEY_GRAMMAR, null);
        org.json.JSONArray slots = json.optJSONArray(KEY_SLOTS);
        // Putting the null check in the loop condition skips a missing array without a separate
        // if.
        for (int i = 0; slots != null && i < slots.length(); i++) {
            c._slotIds.add(slots.getString(i));
        }
        org.json.JSONArray rules = json.optJSONArray(KEY_RULES);
        for (int i = 0; rules != null && i < rules.length(); i++) {
            c._rules.add(rules.getString(i));
        }
        org.json.JSONArray tables = json.optJSONArray(KEY_TABLES);
        for (int i = 0; tables != null && i < tables.length(); i++) {
            org.json.JSONObject t = tables.getJSONObject(i);
            // Entries inside tables and params need every field: getString and getInt throw
            // JSONException when one is missing.
            c._tableQueries.add(new VoconTableQuery(t.getString(KEY_QUERY), t.getInt(KEY_ACTIVATION)));
        }
        org.json.JSONArray params = json.optJSONArray(KEY_PARAMS);
        for (int i = 0; params != null && i < params.length(); i++) {
            org.json.JSONObject p = params.getJSONObject(i);
            // A param read back equals the one written, because VoconParam equality compares type,
            // id and name. A repeated param keeps only the last value.
            c._params.put(new VoconParam(p.getInt(KEY_TYPE), p.getInt(KEY_ID), p.getString(KEY_NAME)), p.getInt(KEY_VALUE));
        }
        c._wakeupMode = json.optInt(KEY_WAKEUP_MODE, 0);
        c._wakeupPhrase = json.optString(KEY_WAKEUP_PHRASE, null);
        org.json.JSONObject subs = json.optJSONObject(KEY_SUB_CONTEXTS);
        if (subs != null) {
            Iterator<String> keys = subs.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each sub-context is parsed by this same method, so nesting goes as deep as the
                // JSON.
                c._subContexts.put(key, createFromJSON(subs.getJSONObject(key)));
            }
        }
        return c;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VoconContext)) {
            return false;
        }
        VoconContext other = (VoconContext) o;
        // Comparing whole JSON strings makes every field count, including list and map order. For
        // example, contexts with params added as A=1 then B=2, and as B=2 then A=1, are unequal.
        // The native handle plays no part.
        return _id.equals(other._id) && toJSON().toString().equals(other.toJSON().toString());
    }

    @Override
    public int hashCode() {
        // The hash uses only the id, which agrees with equals because equal contexts always share
        // an id.
        return _id.hashCode();
    }
}
