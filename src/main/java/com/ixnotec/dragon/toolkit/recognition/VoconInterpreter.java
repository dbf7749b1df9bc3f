/*
 * Turns a VoCon result's JSON choice list into an InterpretedRecognition with one choice per list
 * entry, and decides whether the cloud should be consulted. Each entry's top-level items become
 * phrases. A terminal item gives a one-word phrase with no name, and a rule item gives a phrase
 * named after its rule that holds all of its words. Any JSON error aborts the whole
 * interpretation.
 */
package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.cloudservices.DataParam;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.vocon.VoconResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interpreter used to parse the VoCon result descriptions.
 */
public class VoconInterpreter implements RecognitionInterpreter<LocalRecognitionResult>
{

    @Override
    public InterpretedRecognition getInterpretedResult(LocalRecognitionResult voconResult) throws InterpretException
    {
        Checker
                .checkArgForCondition("voconResult", "instanceof VoconResult", voconResult instanceof VoconResult);

        VoconResult vocon = (VoconResult) voconResult;
        JSONObject resultPart;
        JSONArray resultItems;
        JSONArray resultParts;

        InterpretedRecognition validResult = new InterpretedRecognition();

        resultParts = vocon.getChoiceList();
        boolean outOfGrammar = vocon.isOutOfGrammar();

        // Each entry must carry _score, _startRule and _items. A missing key or wrong type raises
        // JSONException, which becomes InterpretException, so choices added before the failing
        // entry are not returned.
        for (int partNum = 0; partNum < resultParts.length(); partNum++) {
            try {
                resultPart = resultParts.getJSONObject(partNum);

                int score = resultPart.getInt("_score");
                String ruleName = resultPart.getString("_startRule");
                // Keeps the text after the first '#', so "main#call" gives "call"; without a '#',
                // indexOf returns -1 and the whole name is kept.
                ruleName = ruleName.substring(ruleName.indexOf('#') + 1);

                List<InterpretedRecognition.Phrase> phrases = new ArrayList<InterpretedRecognition.Phrase>();
                List<InterpretedRecognition.Word> words = new ArrayList<InterpretedRecognition.Word>();

                resultItems = resultPart.getJSONArray("_items");
                String itemType;
                String text;
                // fullText collects every word of the entry for the choice text, while textPart
                // holds only the current item's words for its phrase.
                String fullText = "";
                String textPart = "";
                for (int i = 0; i < resultItems.length(); i++) {
                    boolean validWord = true;
                    JSONObject phraseOrWord = resultItems.getJSONObject(i);
                    itemType = phraseOrWord.getString("_type");
                    String ruleChoiceName = null;
                    if (itemType.equals("terminal")) {
                        text = phraseOrWord.getString("_orthography");
                        // The garbage-word orthography "<...>" counts as valid only when its
                        // confidence is 0, and every word is invalid when the whole result is out
                        // of grammar.
                        validWord = !text.equals("<...>") || phraseOrWord.getInt("_conf") == 0;
                        validWord = validWord && !outOfGrammar;
                        InterpretedRecognition.Word w = new InterpretedRecognition.Word(text, text, null, phraseOrWord.getInt("_beginTimeMs"),
                                phraseOrWord.getInt("_endTimeMs"));
                        fullText += text + " ";
                        textPart = text + " ";
                        words.add(w);
                    } else {
                        String chosenRuleName = phraseOrWord.getString("_name");
                        chosenRuleName = chosenRuleName.substring(chosenRuleName.indexOf('#') + 1);
                        ruleChoiceName = chosenRuleName;
                        // For a rule item, validWord is reassigned for each inner word, so the
                        // phrase's flag follows the rule's last word.
                        textPart = "";
                        JSONArray phraseWords = phraseOrWord.getJSONArray("_items");
                        for (int j = 0; j < phraseWords.length(); j++) {
                            JSONObject word = phraseWords.getJSONObject(j);
                            text = word.getString("_orthography");
                            validWord = !text.equals("<...>") || word.getInt("_conf") == 0;
                            validWord = validWord && !outOfGrammar;
                            InterpretedRecognition.Word w = new InterpretedRecognition.Word(text, text, null, word.getInt("_beginTimeMs"), word
                                    .getInt("_endTimeMs"));
                            fullText += text + " ";
                            textPart += text + " ";
                            words.add(w);
                        }
                    }

                    // For example, a terminal "call" followed by a rule "#contact" with "john" and
                    // "smith" gives the phrases (null, "call") and ("contact", "john smith"), with
                    // the choice text "call john smith".
                    InterpretedRecognition.Phrase p = new InterpretedRecognition.Phrase(ruleChoiceName, textPart.trim(), words, null, validWord);
                    phrases.add(p);
                    // The same word list instance is reused for every item, so it is emptied here
                    // before the next item adds its words.
                    words.clear();
                }
                validResult.addChoice(fullText.trim(), ruleName, score, phrases, null);
            } catch (JSONException e) {
                LoggerOem.error(this, "Failing to parse VoCon result", e);
                throw new InterpretException("Failing to parse VoCon result");
            }
        }

        return validResult;
    }

    @Override
    public boolean processForCloud(LocalRecognitionResult voconResult, List<DataParam> tagsInRequest)
    {
        Checker
                .checkArgForCondition("voconResult", "instanceof VoconResult", voconResult instanceof VoconResult);
        // Asks for the cloud result when the first choice contains generic speech or the result is
        // out of grammar.
        return ((VoconResult) voconResult).hasGenericSpeech(0) || ((VoconResult) voconResult).isOutOfGrammar();
    }

    @Override
    public List<String> getUpdateRequiredList(LocalRecognitionResult recognitionResult)
    {
        return new ArrayList<String>(0);
    }
}
