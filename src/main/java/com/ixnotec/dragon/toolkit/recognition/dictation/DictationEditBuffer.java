package com.ixnotec.dragon.toolkit.recognition.dictation;

/**
 * Text of a dictation being edited, which keeps the recognized tokens (with their alternatives) under the text.
 */
public interface DictationEditBuffer {
}
