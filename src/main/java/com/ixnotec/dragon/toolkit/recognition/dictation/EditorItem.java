package com.ixnotec.dragon.toolkit.recognition.dictation;

/**
 * An item of an edit buffer: a recognized token, a typed word or white space.
 */
public interface EditorItem {

    enum Type {
        WORD,
        WHITE_SPACE,
        TOKEN
    }

    Type getType();

    /**
     * @return the number of characters of the item
     */
    int length();

    @Override
    String toString();
}
