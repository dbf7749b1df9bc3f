package com.norbevia.android.omniture.plist;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses an XML files containing property lists.
 */
public class PlistParser {
    
    private XmlPullParser parser;
    
    /**
     * Creates an instance of PlistParser
     * 
     * @param parser the XML pull parser to read from
     */
    public PlistParser(XmlPullParser parser) {
        this.parser = parser;
    }

    /**
     * Parses an XML files containing property lists.
     * 
     * @return a map where the key is the plist name and the value is a map containing all the key-value pairs
     * @throws IOException in case of I/O errors.
     * @throws XmlPullParserException in case of parsing errors.
     */
    public Map<String, Map<String, String>> parse() throws IOException, XmlPullParserException {
        skipDeclaration();
        return readRoot();
    }

    /**
     * Steps past START_DOCUMENT so the following nextTag reaches the root element.
     */
    private void skipDeclaration() throws IOException, XmlPullParserException {
        parser.next();
    }

    private Map<String, Map<String, String>> readRoot() throws IOException, XmlPullParserException {
        parser.nextTag();
        expectTag("plist");
        return readDictionary();
    }

    /**
     * Expects plist > dict holding alternating report-name keys and inner dicts. The loop ends
     * when nextTag lands on the outer </dict>, whose depth equals the depth recorded at its start
     * tag. The do-while requires at least one entry.
     */
    private Map<String, Map<String, String>> readDictionary() throws IOException, XmlPullParserException {
        Map<String, Map<String, String>> plistByName = new HashMap<String, Map<String, String>>();
        String keyName;
        Map<String, String> entries;

        parser.nextTag();
        expectTag("dict");

        int depth = parser.getDepth();
        parser.nextTag();
        do {
            keyName = parser.nextText();
            parser.nextTag();
            entries = readEntries();
            parser.nextTag();
            plistByName.put(keyName, entries);
        } while (depth < parser.getDepth());

        return plistByName;
    }

    /**
     * Each inner dict must hold key/string pairs only, at least one of them; any other tag fails
     * expectTag. The depth check ends the loop at the inner </dict>. For duplicate keys the last
     * one wins.
     */
    private Map<String, String> readEntries() throws IOException, XmlPullParserException {
        Map<String, String> plistEntries = new HashMap<String, String>();
        String key;
        String value;
        int depth = parser.getDepth();
        parser.nextTag();
        do {
            expectTag("key");
            key = parser.nextText();
            parser.nextTag();
            expectTag("string");
            value = parser.nextText();
            parser.nextTag();
            plistEntries.put(key, cleanValue(value));
        } while (depth < parser.getDepth());

        return plistEntries;
    }

    private void expectTag(String tag) throws IllegalStateException {
        if (!parser.getName().equals(tag)) {
            throw new IllegalStateException("Invalid tag. Excepted: " + tag + " Found: " + parser.getName());
        }
    }

    /**
     * Removes newlines and collapses runs of two or more spaces, e.g. "a\n   b" becomes "a b".
     * Tabs and carriage returns stay.
     */
    private String cleanValue(String value) {
        return value.replaceAll("\n", "").replaceAll("[ ]{2,}", " ");
    }

}
