package com.ixnotec.dragon.toolkit.recognition.dictation.parser;

import com.ixnotec.dragon.toolkit.recognition.interpretation.InterpretationResult;

/**
 * Parses NLSML interpretation results.
 */
public class NLSMLSaxParser extends XMLSaxParser {

    public NLSMLSaxParser(byte[] data) {
        super(data);
    }

    public void parse() throws Exception {
        parseDocument();
    }

    /**
     * @return the interpretations found by {@link #parse()}, or null if there were none
     */
    public InterpretationResult getInterpretationResult() {
        return _handler.getInterpretationResult();
    }
}
