package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import com.ixnotec.dragon.toolkit.recognition.dictation.EditorItem;

/**
 * Text typed into an edit buffer (a word or white space), as opposed to a recognized token.
 */
class Word implements EditorItem {
    private final String _text;
    private final Type _type;

    Word(String text, Type type) {
        _text = text;
        _type = type;
    }

    @Override
    public Type getType() {
        return _type;
    }

    @Override
    public int length() {
        return _text.length();
    }

    @Override
    public String toString() {
        return _text;
    }
}
