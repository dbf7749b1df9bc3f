/*
 * Classifies a VoCon local result into one arbitration outcome and reports whether the cloud
 * result should also be used. getInterpretedResult only checks the argument type, resets the decoy
 * flag and returns null. processForCloud reads that flag to pick the out-of-grammar label, so the
 * flag carries state from one call to the next.
 */
package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.cloudservices.DataParam;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.vocon.VoconResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Interpreter used to give an arbitration decision on a VoCon result.
 */
public class VoconArbitrationInterpreter implements RecognitionInterpreter<LocalRecognitionResult>
{

    public enum Decision {
        LOCAL,
        OPEN_SPEECH,
        OUT_OF_GRAMMAR,
        DECOY_GRAMMAR,
        NOISE,
    }

    /**
     * Read by processForCloud to label an out-of-grammar result as decoy-grammar instead of
     * out-of-grammar; getInterpretedResult resets it to false.
     */
    protected boolean _isDecoyGrammar;

    @Override
    public InterpretedRecognition getInterpretedResult(LocalRecognitionResult voconResult) throws InterpretException
    {
        Checker.checkArgForCondition("voconResult", "instanceof VoconResult", voconResult instanceof VoconResult);
        _isDecoyGrammar = false;
        return null;
    }                                           

    @Override
    public boolean processForCloud(LocalRecognitionResult result, List<DataParam> tagsInRequest)
    {
        
        Checker.checkArgForCondition("voconResult", "instanceof VoconResult", result instanceof VoconResult);

        VoconResult voconResult = (VoconResult) result;
        String decision;
        boolean processForCloud;

        // The checks run in this order, so an out-of-grammar result is never reported as noise or
        // open speech. Only the final local case returns false and keeps the recognition on the
        // device.
        if (voconResult.isOutOfGrammar()) {
            decision = _isDecoyGrammar ? "decoy-grammar" : "out-of-grammar";
            processForCloud = true;
        } else if (voconResult.isSpeech() && voconResult.getChoiceCount() == 0) {
            // speech without any choice is treated as noise
            decision = "noise";
            processForCloud = true;
        } else if (voconResult.hasGenericSpeech(0)) {
            decision = "open-speech";
            processForCloud = true;
        } else {
            decision = "local";
            processForCloud = false;
        }

        // Only the label is logged; the caller receives just the boolean.
        LoggerOem.debug(this, String.format("\"vocon_decision\" = \"%s\"", decision));

        return processForCloud;
    }

    @Override
    public List<String> getUpdateRequiredList(LocalRecognitionResult recognitionResult)
    {
        return new ArrayList<String>(0);
    }
}
