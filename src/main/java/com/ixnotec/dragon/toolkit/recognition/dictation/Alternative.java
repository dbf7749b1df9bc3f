package com.ixnotec.dragon.toolkit.recognition.dictation;

/**
 * An alternative sequence of tokens.
 */
public interface Alternative {
    int size();

    Token tokenAt(int index);
}
