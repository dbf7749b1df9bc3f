/*
 * Stores a dictation's ranked sentences with string extras from the recognizer. merge and append
 * splice another result's tokens into each sentence of the same rank, or into the other's first
 * sentence when it has fewer. toJSON and createFromJSON write and read the same two keys, so a
 * result survives a round trip.
 */
package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONArray;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;
import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.Sentence;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The sentences of a dictation (best first) and the extra information the recognizer gave with them.
 */
public class DictationResultImpl implements DictationResult, JSONCompliant {
    private static final String KEY_SENTENCES = "sentences";
    private static final String KEY_EXTRA = "extra";

    private final List<SentenceImpl> _sentences;
    /**
     * Kept as the map the caller passed, not a copy. Later changes the caller makes to that map
     * show up here.
     */
    private final Map<String, String> _extraInformation;

    public DictationResultImpl(List<SentenceImpl> sentences, Map<String, String> extraInformation) {
        // The sentence list is copied, so merge and append can add to it without changing the
        // caller's list.
        _sentences = sentences != null ? new ArrayList<SentenceImpl>(sentences) : new ArrayList<SentenceImpl>();
        _extraInformation = extraInformation != null ? extraInformation : new HashMap<String, String>();
    }

    @Override
    public int size() {
        return _sentences.size();
    }

    @Override
    public Sentence sentenceAt(int index) {
        return _sentences.get(index);
    }

    public SentenceImpl getSentenceAt(int index) {
        return _sentences.get(index);
    }

    @Override
    public void merge(DictationResult other, long start, long end) {
        // Both merge and append accept only this class; any other DictationResult implementation
        // throws ClassCastException here.
        DictationResultImpl o = (DictationResultImpl) other;
        for (int i = 0; i < _sentences.size(); i++) {
            // Uses the other result's sentence of the same rank, or its first sentence when it has
            // fewer. It passes null when the other has none.
            SentenceImpl insert = i < o._sentences.size() ? o._sentences.get(i) : (o._sentences.isEmpty() ? null : o._sentences.get(0));
            // The inserted sentence's end time counts as its length, since its timing is taken to
            // start at zero. An empty insert counts as zero.
            long newLength = insert != null && insert.size() > 0 ? insert.getEndTime() : 0;
            // The last argument is the change in length. For example, replacing 1000–1500 ms (500
            // ms) with an insert ending at 800 gives 800 - 500 = 300, so later tokens move by 300
            // ms.
            _sentences.get(i).insertSentenceWithinTimings(insert, start, end, newLength - (end - start));
        }
        // With no sentences of its own, the loop does nothing and this result takes the other's
        // sentences. Those sentence objects are then shared by both results.
        if (_sentences.isEmpty()) {
            _sentences.addAll(o._sentences);
        }
    }

    @Override
    public void append(DictationResult other) {
        DictationResultImpl o = (DictationResultImpl) other;
        for (int i = 0; i < _sentences.size(); i++) {
            SentenceImpl sentence = _sentences.get(i);
            SentenceImpl insert = i < o._sentences.size() ? o._sentences.get(i) : (o._sentences.isEmpty() ? null : o._sentences.get(0));
            // Inserts at the sentence's current end, or at 0 ms for an empty sentence. The
            // zero-width range and zero shift leave existing tokens where they are.
            long end = sentence.size() > 0 ? sentence.getEndTime() : 0;
            sentence.insertSentenceWithinTimings(insert, end, end, 0);
        }
        if (_sentences.isEmpty()) {
            _sentences.addAll(o._sentences);
        }
    }

    @Override
    public String toString() {
        return _sentences.isEmpty() ? "" : _sentences.get(0).toString();
    }

    @Override
    public int hashCode() {
        // Uses only the sentences. Equal results always have equal sentences, so this still agrees
        // with equals, which also compares the extras.
        return _sentences.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DictationResultImpl)) {
            return false;
        }
        DictationResultImpl other = (DictationResultImpl) obj;
        return _sentences.equals(other._sentences) && _extraInformation.equals(other._extraInformation);
    }

    @Override
    public JSONObject toJSON() {
        // Writes "sentences" as an array in rank order and "extra" as an object of string values,
        // the layout createFromJSON reads.
        JSONObject json = new JSONObject();
        JSONArray sentences = new JSONArray();
        for (SentenceImpl sentence : _sentences) {
            sentences.tryPut(sentence);
        }
        json.tryPut(KEY_SENTENCES, sentences);
        JSONObject extra = new JSONObject();
        for (Map.Entry<String, String> entry : _extraInformation.entrySet()) {
            extra.tryPut(entry.getKey(), entry.getValue());
        }
        json.tryPut(KEY_EXTRA, extra);
        return json;
    }

    public static DictationResultImpl createFromJSON(org.json.JSONObject json) throws JSONException {
        // The "sentences" array is required, and getJSONArray throws JSONException when it is
        // missing.
        org.json.JSONArray array = json.getJSONArray(KEY_SENTENCES);
        List<SentenceImpl> sentences = new ArrayList<SentenceImpl>(array.length());
        for (int i = 0; i < array.length(); i++) {
            sentences.add(SentenceImpl.createFromJSON(array.getJSONObject(i)));
        }
        Map<String, String> extra = new HashMap<String, String>();
        // The extras are optional: without them the result gets an empty map. Each value that is
        // present is read with getString.
        org.json.JSONObject extraJSON = json.optJSONObject(KEY_EXTRA);
        if (extraJSON != null) {
            Iterator<String> keys = extraJSON.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJSON.getString(key));
            }
        }
        return new DictationResultImpl(sentences, extra);
    }
}
