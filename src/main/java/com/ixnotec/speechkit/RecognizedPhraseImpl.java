package com.ixnotec.speechkit;

import java.util.ArrayList;

/**
 * A recognized phrase: its words, its text and its confidence.
 */
class RecognizedPhraseImpl extends ArrayList<RecognizedWordImpl> implements RecognizedPhrase {
    private static final long serialVersionUID = 1L;

    String text;
    double confidence;

    @Override
    public String getText() {
        return text;
    }

    @Override
    public double getConfidence() {
        return confidence;
    }
}
