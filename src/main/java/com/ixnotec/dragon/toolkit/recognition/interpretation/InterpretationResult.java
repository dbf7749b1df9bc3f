package com.ixnotec.dragon.toolkit.recognition.interpretation;

import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.DictationResultImpl;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.SentenceImpl;
import com.ixnotec.dragon.toolkit.util.internal.ReadOnlyList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The interpretation result of a recognition. It holds a list of Interpretation nodes and a dictation result built
 * from the sentences of those interpretations.
 */
public class InterpretationResult {
    private final DictationResultImpl _innerDictationResult;
    private final List<Interpretation> _nInterpList;

    /**
     * Sentences are collected in the order of interpList, so sentence n of the dictation result
     * belongs to interpretation n.
     */
    public InterpretationResult(List<InterpretationImpl> interpList, Map<String, String> dictionaryMap) {
        List<SentenceImpl> sentences = new ArrayList<SentenceImpl>();
        // The cast always succeeds because the parameter already holds InterpretationImpl
        // elements.
        for (Interpretation i : interpList)
            sentences.add(((InterpretationImpl) i).getInnerSentence());
        this._innerDictationResult = new DictationResultImpl(sentences, dictionaryMap);
        // Callers of getInterpretations get this read-only wrapper rather than interpList itself.
        this._nInterpList = new ReadOnlyList<Interpretation>(interpList);
    }

    /**
     * Gets the list of interpretations of this result.
     * 
     * @return Read-only list of Interpretation
     */
    public List<Interpretation> getInterpretations() {
        return _nInterpList;
    }

    /**
     * This method provides a more general view of the result, as a simpler dictation result.
     * 
     * @return A dictation result representation of this interpretation result.
     */
    public DictationResult asDictationResult() {
        return _innerDictationResult;
    }

}
