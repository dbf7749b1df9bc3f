package com.ixnotec.dragon.toolkit.recognition.dictation.parser;

import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;

/**
 * Parses dictation results of one format.
 */
public interface ResultParser {
    DictationResult parse() throws Exception;
}
