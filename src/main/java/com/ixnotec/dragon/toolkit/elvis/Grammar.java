package com.ixnotec.dragon.toolkit.elvis;

import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An Elvis grammar: its constraints and the word slots they use, which are filled from word lists (a slot's id is
 * the id of its word list). JSON form: {"constraints": [...], "slots": [...]}.
 */
public class Grammar implements JSONCompliant {
    private static final String KEY_CONSTRAINTS = "constraints";
    private static final String KEY_SLOTS = "slots";

    /**
     * Both maps keep the order of first insertion; a repeated id replaces the earlier value but
     * keeps its place, so two constraints with one id come out as one.
     */
    private final Map<String, Constraint> _constraints = new LinkedHashMap<String, Constraint>();
    private final Map<String, WordSlot> _wordSlots = new LinkedHashMap<String, WordSlot>();

    public Grammar(List<Constraint> constraints, List<WordSlot> wordSlots) {
        for (Constraint c : constraints) {
            _constraints.put(c.getId(), c);
        }
        for (WordSlot s : wordSlots) {
            _wordSlots.put(s.getId(), s);
        }
    }

    public List<Constraint> getConstraints() {
        // A new list is returned each time, so changing it does not change the grammar.
        return new ArrayList<Constraint>(_constraints.values());
    }

    public List<WordSlot> getWordSlots() {
        return new ArrayList<WordSlot>(_wordSlots.values());
    }

    public Set<String> getRequiredWordListIds() {
        // This is the key view of the slot map, not a copy, so it reflects the slots in their
        // insertion order.
        return _wordSlots.keySet();
    }

    /**
     * @return false if the grammar has no slot of that id
     */
    public boolean attachWordList(WordList wordList, String id) {
        WordSlot slot = _wordSlots.get(id);
        if (slot == null) {
            // An unknown id leaves the word list unattached anywhere.
            return false;
        }
        slot.attachWordList(wordList);
        return true;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.tryPutList(KEY_CONSTRAINTS, getConstraints());
        json.tryPutList(KEY_SLOTS, getWordSlots());
        return json;
    }

    public static Grammar createFromJSON(org.json.JSONObject json) throws JSONException {
        List<Constraint> constraints = new ArrayList<Constraint>();
        // getJSONArray throws JSONException when the key is missing or is not an array, so both
        // "constraints" and "slots" are required.
        org.json.JSONArray c = json.getJSONArray(KEY_CONSTRAINTS);
        for (int i = 0; i < c.length(); i++) {
            constraints.add(Constraint.createFromJSON(c.getJSONObject(i)));
        }
        List<WordSlot> slots = new ArrayList<WordSlot>();
        org.json.JSONArray s = json.getJSONArray(KEY_SLOTS);
        for (int i = 0; i < s.length(); i++) {
            slots.add(WordSlot.createFromJSON(s.getJSONObject(i)));
        }
        return new Grammar(constraints, slots);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Grammar)) {
            return false;
        }
        Grammar other = (Grammar) o;
        // Map equality ignores order, and attached word lists are not compared, since
        // WordSlot.equals leaves them out.
        return _constraints.equals(other._constraints) && _wordSlots.equals(other._wordSlots);
    }

    @Override
    public int hashCode() {
        // Uses the same two maps as equals, so equal grammars hash alike.
        return _constraints.hashCode() * 31 + _wordSlots.hashCode();
    }
}
