package com.ixnotec.dragon.toolkit.recognition.dictation.parser;

import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;

/**
 * Parser of dictation results in the recognizer's binary format (version 1). The layout of that format is not
 * known to this build, so such results are refused as unparsable; XML results are parsed by
 * {@link XmlResultParser}.
 */
public class DnsBinV1ResultParser implements ResultParser {
    private final byte[] _data;

    public DnsBinV1ResultParser(byte[] data) {
        _data = data;
    }

    @Override
    public DictationResult parse() throws Exception {
        throw new IllegalArgumentException("Unsupported binary dictation results (" + _data.length + " bytes)");
    }
}
