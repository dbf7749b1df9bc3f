package com.ixnotec.speechkit;

/**
 * One recognized phrase.
 */
public interface RecognizedPhrase {
    String getText();

    double getConfidence();
}
