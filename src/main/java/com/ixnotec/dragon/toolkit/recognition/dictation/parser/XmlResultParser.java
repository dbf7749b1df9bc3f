/*
 * Parses NLSML dictation result bytes with the inherited SAX parser, then returns the result that
 * the parser's handler built.
 */
package com.ixnotec.dragon.toolkit.recognition.dictation.parser;

import com.ixnotec.dragon.toolkit.recognition.dictation.DictationResult;

/**
 * Parses dictation results written as NLSML XML.
 */
public class XmlResultParser extends XMLSaxParser implements ResultParser {

    public XmlResultParser(byte[] data) {
        super(data);
    }

    @Override
    public DictationResult parse() throws Exception {
        // The handler's result is only read after parseDocument has run over the bytes.
        parseDocument();
        return _handler.getDictationResult();
    }
}
