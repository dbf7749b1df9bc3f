package com.ixnotec.dragon.toolkit.recognition.dictation;

/**
 * A recognized sentence: its tokens and confidence.
 */
public interface Sentence {
    int size();

    Token tokenAt(int index);

    double getConfidenceScore();

    long getStartTime();

    long getEndTime();
}
