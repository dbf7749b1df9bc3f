/*
 * Turns raw recognizer byte buffers into dictation results, edit buffers or interpretation results
 * through static factory methods. Each byte-array entry point rejects null or buffers shorter than
 * 4 bytes up front. For dictation data, the first 20 bytes are read as ISO-8859-1 text to choose
 * between the XML parser and the binary parser. Parsing happens at once, and any failure reaches
 * the caller as an IllegalArgumentException.
 */
package com.ixnotec.dragon.toolkit.recognition.dictation;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.DictationEditBufferImpl;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.DictationResultImpl;
import com.ixnotec.dragon.toolkit.recognition.dictation.internal.Util;
import com.ixnotec.dragon.toolkit.recognition.dictation.parser.DnsBinV1ResultParser;
import com.ixnotec.dragon.toolkit.recognition.dictation.parser.NLSMLSaxParser;
import com.ixnotec.dragon.toolkit.recognition.dictation.parser.ResultParser;
import com.ixnotec.dragon.toolkit.recognition.dictation.parser.XmlResultParser;
import com.ixnotec.dragon.toolkit.recognition.interpretation.InterpretationResult;

public class DictationResultManager {

    public static DictationResult createDictationResult(byte[] data) throws IllegalArgumentException {
        return createDictationResultImpl(data);
    }

    private static DictationResult createDictationResultImpl(byte[] buffer) throws IllegalArgumentException {
        LoggerOem.debug(DictationResultManager.class,
                "DictationResultImpl(buffer [size: " + (buffer == null ? "null" : buffer.length) + "] )");
        // The 4-byte minimum is checked before any parser is built, so a null buffer never reaches
        // the header sniffing.
        if (buffer == null || buffer.length < 4) {
            LoggerOem.error(DictationResultManager.class,
                    "Cannot parse dictation results: The buffer length is too small to be containing any results.");
            throw new IllegalArgumentException(
                    "Cannot parse dictation results: The buffer length is too small to be containing any results.");
        }

        // Any exception from choosing or running the parser is turned into
        // IllegalArgumentException. The original exception is neither logged nor attached as the
        // cause.
        try {
            return getParserBasedOnHeader(buffer).parse();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot parse dictation results: illegal format buffer.");
        }

    }

    public static DictationEditBuffer createDictationEditBuffer(DictationResult dictation, long maxSize) {
        // The given result must be a DictationResultImpl, or the cast throws ClassCastException.
        return new DictationEditBufferImpl(maxSize, (DictationResultImpl) dictation);
    }

    public static DictationEditBuffer createDictationEditBuffer(byte[] data, long maxSize)
            throws IllegalArgumentException {
        // This shares the length check and exception wrapping of createDictationResult, so bad
        // data fails before any edit buffer is built.
        DictationResultImpl dictationResult = (DictationResultImpl) createDictationResultImpl(data);
        return new DictationEditBufferImpl(maxSize, dictationResult);
    }

    public static InterpretationResult createInterpretationResult(byte[] data) throws IllegalArgumentException {
        LoggerOem.debug(DictationResultManager.class,
                "createInterpretationResult(buffer [size: " + (data == null ? "null" : data.length) + "] )");
        if (data == null || data.length < 4) {
            LoggerOem.error(DictationResultManager.class,
                    "Cannot parse interpretation results: The buffer length is too small to be containing any results.");
            throw new IllegalArgumentException(
                    "Cannot parse interpretation results: The buffer length is too small to be containing any results.");
        }
        try {
            NLSMLSaxParser parser = new NLSMLSaxParser(data);
            parser.parse();
            return parser.getInterpretationResult();
        } catch (Exception e) {
            // Unlike the dictation path, this logs the underlying exception before wrapping it.
            LoggerOem.error(DictationResultManager.class, "Error parsing interpretation result", e);
            throw new IllegalArgumentException("Cannot parse interpretation results: illegal format buffer.");
        }

    }

    private static ResultParser getParserBasedOnHeader(byte[] data) {
        ResultParser parser = null;
        String xmlHeader = "";
        // Only buffers longer than 20 bytes are examined. A buffer of exactly 20 bytes, even one
        // starting with "<?xml", falls through to the binary parser.
        if (data.length > 20) {
            xmlHeader = Util.constructByteEncodedString(data, 0, 20, "ISO-8859-1");
            // Besides a leading "<?xml", this accepts "<?" and "xml" anywhere in the 20 characters
            // and in either order, so "  <?xml" preceded by spaces still counts as XML.
            if (xmlHeader.startsWith("<?xml") || ((xmlHeader.indexOf("<?") > -1) && (xmlHeader.indexOf("xml") > -1))) {
                LoggerOem.debug(DictationResultManager.class, "Detected xml results. Using xml parser.");
                parser = new XmlResultParser(data);
            }
        }

        if (parser == null) {
            LoggerOem.debug(DictationResultManager.class, "Detected binary results. Using binary parser.");
            parser = new DnsBinV1ResultParser(data);
        }
        return parser;
    }

}
