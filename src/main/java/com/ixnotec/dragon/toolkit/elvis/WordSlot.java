/*
 * Describes one word class by id, type and rebuild type, and gathers the word lists that
 * Grammar.attachWordList routes to it. Only the id, type and rebuild type go into JSON, equality
 * and hash; the attached lists are not saved or compared.
 */
package com.ixnotec.dragon.toolkit.elvis;

import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A word class of an Elvis grammar, filled from word lists. Rebuild type 0 means the class is rebuilt when the
 * grammar is cleared.
 */
public class WordSlot implements JSONCompliant {
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_REBUILD = "rebuild";

    private final String _id;
    private final int _type;
    private final int _rebuildType;
    /**
     * Lists are added without duplicates; this is the only state of a slot that changes after
     * construction.
     */
    private final List<WordList> _wordLists = new ArrayList<WordList>();

    public WordSlot(String id, int type, int rebuildType) {
        _id = id;
        _type = type;
        _rebuildType = rebuildType;
    }

    public String getId() {
        return _id;
    }

    public int getType() {
        return _type;
    }

    public int getRebuildType() {
        return _rebuildType;
    }

    void attachWordList(WordList wordList) {
        // contains uses WordList.equals, so attaching the same list twice keeps one entry.
        if (!_wordLists.contains(wordList)) {
            _wordLists.add(wordList);
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.tryPut(KEY_ID, _id);
        json.tryPut(KEY_TYPE, _type);
        json.tryPut(KEY_REBUILD, _rebuildType);
        return json;
    }

    static WordSlot createFromJSON(org.json.JSONObject json) throws JSONException {
        // All three keys are required: getString and getInt throw JSONException when a key is
        // missing.
        return new WordSlot(json.getString(KEY_ID), json.getInt(KEY_TYPE), json.getInt(KEY_REBUILD));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WordSlot)) {
            return false;
        }
        WordSlot other = (WordSlot) o;
        // _id must not be null, since equals and hashCode both call methods on it.
        return _id.equals(other._id) && _type == other._type && _rebuildType == other._rebuildType;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone; equal slots share an id, so this agrees with equals.
        return _id.hashCode();
    }
}
