package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.recognition.LocalRecognitionResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The result of a Vocon recognition, from the engine's JSON: "_choices" (each with "_score", "_startRule" and
 * "_items"; an item of orthography "<...>" is generic speech), "_outOfGrammar" and "_isSpeech".
 */
public class VoconResult extends LocalRecognitionResult {
    private static final String KEY_CHOICES = "_choices";
    private static final String KEY_ITEMS = "_items";
    private static final String KEY_ORTHOGRAPHY = "_orthography";
    private static final String KEY_OUT_OF_GRAMMAR = "_outOfGrammar";
    private static final String KEY_IS_SPEECH = "_isSpeech";
    private static final String GENERIC_SPEECH = "<...>";

    public VoconResult(String rawResult) {
        super(rawResult);
    }

    public JSONArray getChoiceList() {
        JSONArray choices = _rawResult != null ? _rawResult.optJSONArray(KEY_CHOICES) : null;
        return choices != null ? choices : new JSONArray();
    }

    public int getChoiceCount() {
        return getChoiceList().length();
    }

    public boolean isOutOfGrammar() {
        return _rawResult != null && _rawResult.optBoolean(KEY_OUT_OF_GRAMMAR, false);
    }

    public boolean isSpeech() {
        return _rawResult != null && _rawResult.optBoolean(KEY_IS_SPEECH, true);
    }

    /**
     * @return whether the choice at the index holds generic speech (at any depth)
     */
    public boolean hasGenericSpeech(int choiceIndex) {
        JSONObject choice = getChoiceList().optJSONObject(choiceIndex);
        return choice != null && hasGenericSpeech(choice.optJSONArray(KEY_ITEMS));
    }

    private static boolean hasGenericSpeech(JSONArray items) {
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && (GENERIC_SPEECH.equals(item.optString(KEY_ORTHOGRAPHY)) || hasGenericSpeech(item.optJSONArray(KEY_ITEMS)))) {
                return true;
            }
        }
        return false;
    }
}
