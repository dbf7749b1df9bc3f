package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.cloudservices.DataParam;
import com.ixnotec.dragon.toolkit.cloudservices.recognizer.CloudRecognitionResult;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResultManager;
import com.ixnotec.dragon.toolkit.recognition.interpretation.Interpretation;
import com.ixnotec.dragon.toolkit.recognition.interpretation.InterpretationResult;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * An interpreter used to interpret Cloud NCS recognition results.
 */
public class NcsAsrCloudInterpreter implements RecognitionInterpreter<CloudRecognitionResult>
{

    /**
     * Collects the "id" of every entry in "force_upload_flags" whose "force_upload" integer equals
     * 1, once each, in first-seen order. The result is never null: it is empty when the top level
     * is not a dictionary (type 224) or the flags are absent or not a sequence (type 16).
     */
    @Override
    public List<String> getUpdateRequiredList(CloudRecognitionResult result)
    {
        Data resultDict = result.getDictionary();

        List<String> idList;
        // 224 is the dictionary type
        if (resultDict != null && resultDict.getType() == 224) {
            //this is the top level result, get tags and process

            Data flagObj = ((Data.Dictionary) resultDict).get("force_upload_flags");

            // 16 is the sequence type
            if (flagObj != null && flagObj.getType() == 16) {
                Data.Sequence flagsData = (Data.Sequence) flagObj;

                // Sized to the number of flag entries, which bounds how many ids can be added.
                idList = new ArrayList<String>(flagsData.size());
                Data sub;
                for (int i = 0; i < flagsData.size(); i++) {
                    sub = flagsData.get(i);
                    // Entries that are not dictionaries are skipped, not treated as errors.
                    if (sub.getType() == 224) {
                        Data.Dictionary subDict = (Data.Dictionary) sub;
                        Data.Integer flag = subDict.getInt("force_upload");
                        if (flag != null && flag.value == 1) {
                            Data.String tagId = subDict.getString("id");
                            //add this ID to the list if it is not already present
                            if (!idList.contains(tagId.value)) {
                                // contains() scans the list, so de-duplication costs grows with
                                // the square of the number of flagged entries.
                                idList.add(tagId.value);
                            }
                        }
                    }
                }
            } else {
                //there were no flagged ids
                idList = new ArrayList<String>(0);
            }
        } else {
            //there were no flagged ids
            idList = new ArrayList<String>(0);
        }

        return idList;
    }

    /**
     * The decision ignores both the result and the tags in the request.
     */
    @Override
    public boolean processForCloud(CloudRecognitionResult recoResult, List<DataParam> tagsInRequest)
    {
        // The interpreter always wants the cloud result
        return true;
    }

    /**
     * Needs a top-level dictionary with "result_format" equal to "interp_xml_results" and an
     * "xml_results" string. Any missing piece, or XML that yields no interpretations, throws
     * InterpretException. On success there is one choice per interpretation, in parser order.
     */
    @Override
    public InterpretedRecognition getInterpretedResult(CloudRecognitionResult result) throws InterpretException
    {
        Data resultDict = result.getDictionary();
        if (resultDict == null || resultDict.getType() != 224) {
            // Dictionary not found
            throw new InterpretException("Couldn't find top-level result dictionary");
        }

        // Logs the whole result dictionary on every call.
        LoggerOem.debug(this, "Trying to parse result: " + resultDict.toString());

        Data.String resultFormat = null;
        InterpretedRecognition recoResult = null;
        Data.Dictionary resultDictObj = (Data.Dictionary) resultDict;
        // The prompt is optional, and a result without one is still accepted.
        final Data.String promptTag = resultDictObj.getString(TAG_PROMPT);
        if (promptTag != null) {
            recoResult = new InterpretedRecognition(promptTag.value);
        } else {
            recoResult = new InterpretedRecognition();
        }

        // Make sure the result is of the right format
        resultFormat = resultDictObj.getString(TAG_RESULT_FORMAT);
        // The result object already exists here, but every throw below discards it.
        if (resultFormat == null || !resultFormat.value.equals(RESULT_TAG_INTERP)) {
            throw new InterpretException("Expected " + TAG_RESULT_FORMAT + " == " + RESULT_TAG_INTERP);
        } 

        // Extract the XML results
        Data.String xmlData = resultDictObj.getString(TAG_XML_RESULTS);
        if (xmlData == null) {
            throw new InterpretException("Expected " + TAG_XML_RESULTS);
        }
        
        // Interpret the data
        InterpretationResult interpResult = DictationResultManager.createInterpretationResult(xmlData.value.getBytes(Charset.forName("UTF-8")));
        if (interpResult == null) {
            throw new InterpretException("No interpretation result!");
        }
        
        List<Interpretation> interps = interpResult.getInterpretations();
        if (interps.isEmpty()) {
            throw new InterpretException("No interpretations found");
        }
        
        for (Interpretation interp : interps) {
            List<InterpretedRecognition.Phrase> phraseList = new ArrayList<InterpretedRecognition.Phrase>();
            for (Interpretation.Slot slot : interp.getSlots()) {
                // Slots named "fill" never become phrases, so a choice can end up with no phrases.
                if (!"fill".equals(slot.name)) {  //  Skip the fill tags from ASR
                    List<InterpretedRecognition.Word> wordList = new ArrayList<InterpretedRecognition.Word>();
                    // A single word with no timing (0 to 0 ms), used only when the slot has no
                    // dictation result.
                    wordList.add(new InterpretedRecognition.Word(slot.text, null, null, 0L, 0L));
                    // A slot's dictation result takes precedence over its plain text.
                    if (slot.dictationResult != null) {
                        phraseList.add(new InterpretedRecognition.Phrase(slot.name, slot.dictationResult, null));
                    } else {
                        phraseList.add(new InterpretedRecognition.Phrase(slot.name, slot.text, wordList, null, true));
                    }
                }
            }
            
            // Every choice gets score 0, so the order of interpretations is the only ranking.
            recoResult.addChoice(interp.toString(), interp.getRecogType(), 0, phraseList, null);
        }
        
        return recoResult;
    }

    /** The key for the prompt in the result dictionary */
    private static final String TAG_PROMPT = "prompt";

    /**
     * The name tag for the result format value in the result dictionary for the
     * interpreter result format
     */
    private static final String TAG_RESULT_FORMAT = "result_format";

    /** The name tag for the XML results in the result dictionary */
    private static final String TAG_XML_RESULTS = "xml_results";

    /** The result format tag value for XML interpreter results */
    private static final String RESULT_TAG_INTERP = "interp_xml_results";
}
