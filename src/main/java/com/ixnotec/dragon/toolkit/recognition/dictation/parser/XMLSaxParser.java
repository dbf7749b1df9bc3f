package com.ixnotec.dragon.toolkit.recognition.dictation.parser;

import com.ixnotec.dragon.toolkit.recognition.dictation.internal.DictationResultImpl;
import com.ixnotec.dragon.toolkit.recognition.interpretation.InterpretationResult;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses XML recognition results with a SAX handler that collects them.
 */
public abstract class XMLSaxParser {

    /**
     * A SAX handler that builds results from the document.
     */
    public interface ResultsHandler {
        DictationResultImpl getDictationResult();

        InterpretationResult getInterpretationResult();
    }

    private final byte[] _data;
    protected NLSMLResultsHandler _handler;

    protected XMLSaxParser(byte[] data) {
        _data = data;
    }

    /**
     * Parses the whole document.
     */
    protected void parseDocument() throws Exception {
        NLSMLResultsHandler handler = new NLSMLResultsHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new InputSource(new ByteArrayInputStream(_data)), (DefaultHandler) handler);
        _handler = handler;
    }
}
