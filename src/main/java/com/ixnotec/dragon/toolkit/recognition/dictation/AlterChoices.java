package com.ixnotec.dragon.toolkit.recognition.dictation;

/**
 * The alternative texts for a range of an edit buffer.
 */
public interface AlterChoices {
    /**
     * Puts the chosen alternative in place of the range.
     */
    void choose(int index);

    String[] toStringArray();

    int size();

    AlterChoice getChoiceAt(int index);
}
