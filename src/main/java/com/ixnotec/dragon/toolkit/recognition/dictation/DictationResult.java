package com.ixnotec.dragon.toolkit.recognition.dictation;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;

/**
 * The sentences of a dictation, best first.
 */
public interface DictationResult extends JSONCompliant {
    int size();

    Sentence sentenceAt(int index);

    /**
     * Replaces the tokens of every sentence between the two times (ms) by the tokens of the other result's sentence
     * of the same rank (its timing starting at the given start); later tokens move by the change in length.
     */
    void merge(DictationResult other, long start, long end);

    /**
     * Adds the other result's tokens after the end of each sentence of the same rank.
     */
    void append(DictationResult other);
}
