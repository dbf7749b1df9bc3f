package com.norbevia.android.storage.resource.rule;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.LocaleManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * Reads an xml resource of the form
 * <pre>
 * &lt;config&gt;
 *     &lt;entry key="SERVER_BASE_URL"&gt;https://example.test/&lt;/entry&gt;
 * &lt;/config&gt;
 * </pre>
 * Each entry gives its key attribute and its trimmed text. Entries may be grouped per POS in
 * {@code <pos name="UNITED_STATES">} elements; only the group of the current POS
 * ({@link LocaleManager#getCurrentPos}) is read, entries outside groups always.
 */
public class XmlResourceRule implements ResourceRule {

    private static final String TAG = "XmlResourceRule";
    private static final String ENTRY = "entry";
    private static final String KEY = "key";
    private static final String POS = "pos";
    private static final String NAME = "name";

    @Override
    public void read(Context context, int resourceId, Map<String, String> values) {
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String key = null;
            boolean skipGroup = false;
            StringBuilder text = new StringBuilder();
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && POS.equals(parser.getName())) {
                    skipGroup = !LocaleManager.getInstance().getCurrentPos(context).getName().equals(parser.getAttributeValue(null, NAME));
                } else if (eventType == XmlPullParser.END_TAG && POS.equals(parser.getName())) {
                    skipGroup = false;
                } else if (skipGroup) {
                    // entries of another POS
                } else if (eventType == XmlPullParser.START_TAG && ENTRY.equals(parser.getName())) {
                    key = parser.getAttributeValue(null, KEY);
                    text.setLength(0);
                } else if (eventType == XmlPullParser.TEXT && key != null) {
                    text.append(parser.getText());
                } else if (eventType == XmlPullParser.END_TAG && ENTRY.equals(parser.getName()) && key != null) {
                    values.put(key, toValue(text.toString()));
                    key = null;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Logger.errorWithThrowable(TAG, "Cannot read resource " + resourceId, e);
        } finally {
            parser.close();
        }
    }

    /**
     * @return the value stored for an entry's text
     */
    protected String toValue(String text) {
        return text.trim();
    }
}
