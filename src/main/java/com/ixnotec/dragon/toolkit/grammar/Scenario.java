/*
 * Parses a scenario's name, optional contact list id and required word lists from JSON, keeping
 * each list's type in order and its category only when asked to. createFromJSON passes true for
 * categories, and NcsScenario passes false so its lists have none. toJSON writes the same keys
 * back. attachWordList accepts a loaded list only for an id the scenario requires, and attached
 * lists take no part in JSON, equality or hash.
 */
package com.ixnotec.dragon.toolkit.grammar;

import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONArray;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;

import org.json.JSONException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A named use of the grammar: the server contact list and word lists it needs (each with its type and category).
 * JSON form: {"name", "contact_list" (optional), "word_lists": [{"id", "type", "category" (optional)}]}.
 */
public class Scenario implements JSONCompliant {
    private static final String KEY_NAME = "name";
    private static final String KEY_CONTACT_LIST = "contact_list";
    private static final String KEY_WORD_LISTS = "word_lists";
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CATEGORY = "category";

    private final String _name;
    private final String _contactListId;
    /**
     * Insertion order keeps the ids in JSON order; a repeated id keeps its first place but takes
     * the later type.
     */
    private final Map<String, String> _wordListTypes = new LinkedHashMap<String, String>();
    /**
     * Holds entries only for lists that have a category; order comes from _wordListTypes, so a
     * plain HashMap is enough.
     */
    private final Map<String, String> _wordListCategories = new HashMap<String, String>();
    /**
     * Keyed by id; attaching again under the same id replaces the earlier list.
     */
    private final Map<String, WordList> _attached = new HashMap<String, WordList>();

    /** Reads the JSON form; the word lists' categories only if withCategories. */
    protected Scenario(org.json.JSONObject json, boolean withCategories) throws JSONException {
        _name = json.getString(KEY_NAME);
        // With the default null, a scenario without "contact_list" has no required contact list.
        _contactListId = json.optString(KEY_CONTACT_LIST, null);
        // A missing "word_lists" means no lists rather than an error, but every entry present must
        // have "id" and "type" or getString throws.
        org.json.JSONArray lists = json.optJSONArray(KEY_WORD_LISTS);
        if (lists != null) {
            for (int i = 0; i < lists.length(); i++) {
                org.json.JSONObject list = lists.getJSONObject(i);
                String id = list.getString(KEY_ID);
                _wordListTypes.put(id, list.getString(KEY_TYPE));
                // When categories are off, a "category" key in the JSON is ignored.
                String category = withCategories ? list.optString(KEY_CATEGORY, null) : null;
                if (category != null) {
                    _wordListCategories.put(id, category);
                }
            }
        }
    }

    public String getName() {
        return _name;
    }

    /**
     * @return the id of the contact list the scenario needs, or null
     */
    public String getRequiredContactListId() {
        return _contactListId;
    }

    public Set<String> getRequiredWordListIds() {
        return _wordListTypes.keySet();
    }

    public String getWordListType(String id) {
        return _wordListTypes.get(id);
    }

    /**
     * @return the category of the word list, or null
     */
    public String getWordListCategory(String id) {
        return _wordListCategories.get(id);
    }

    /**
     * Attaches a loaded list to the scenario.
     *
     * @return false if the scenario doesn't need a list of that id
     */
    public boolean attachWordList(WordList wordList, String id) {
        // Both the contact list id and the word list ids are accepted; id must not be null. With
        // contact list "contacts" and lists "apps", the ids "contacts" and "apps" are attached and
        // "songs" gives false.
        if (!id.equals(_contactListId) && !_wordListTypes.containsKey(id)) {
            return false;
        }
        _attached.put(id, wordList);
        return true;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.tryPut(KEY_NAME, _name);
        // Left out when null, so reading the JSON back gives null again.
        if (_contactListId != null) {
            json.tryPut(KEY_CONTACT_LIST, _contactListId);
        }
        JSONArray lists = new JSONArray();
        for (Map.Entry<String, String> entry : _wordListTypes.entrySet()) {
            JSONObject list = new JSONObject();
            list.tryPut(KEY_ID, entry.getKey());
            list.tryPut(KEY_TYPE, entry.getValue());
            // A category is written only where one was stored, so a scenario parsed without
            // categories writes none.
            if (_wordListCategories.get(entry.getKey()) != null) {
                list.tryPut(KEY_CATEGORY, _wordListCategories.get(entry.getKey()));
            }
            lists.tryPut(list);
        }
        json.tryPut(KEY_WORD_LISTS, lists);
        return json;
    }

    public static Scenario createFromJSON(org.json.JSONObject json) throws JSONException {
        return new Scenario(json, true);
    }

    @Override
    public boolean equals(Object o) {
        // Compares exact classes, so a Scenario never equals an NcsScenario with the same data.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        Scenario other = (Scenario) o;
        return _name.equals(other._name)
                && (_contactListId == null ? other._contactListId == null : _contactListId.equals(other._contactListId))
                && _wordListTypes.equals(other._wordListTypes) && _wordListCategories.equals(other._wordListCategories);
    }

    @Override
    public int hashCode() {
        // Uses the name alone, which equals also compares, so equal scenarios hash alike.
        return _name.hashCode();
    }
}
