package com.ixnotec.dragon.toolkit.grammar;

import org.json.JSONException;

/**
 * A named use of the grammar: the server contact list and word lists it needs (each with its type).
 * JSON form: {"name", "contact_list" (optional), "word_lists": [{"id", "type"}]}: a {@link Scenario}
 * whose word lists have no category.
 */
public class NcsScenario extends Scenario {
    private NcsScenario(org.json.JSONObject json) throws JSONException {
        super(json, false);
    }

    public static NcsScenario createFromJSON(org.json.JSONObject json) throws JSONException {
        return new NcsScenario(json);
    }
}
