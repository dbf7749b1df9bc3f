/*
 * Builds a list of FooterActionItem objects from an XML resource whose root element is footer.
 * inflate opens the resource parser and parseItems walks its events. For each item element,
 * parseItems creates an item and fills it from that element's attributes through
 * readItemAttributes. Elements other than item are skipped together with everything inside them.
 * Parser and I/O errors become InflateException, and the parser is closed on every exit path.
 */
package com.norbevia.android.modules.common.widget.card.footer;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser class for inflating footer items from XML resources.
 */
public class FooterActionInflater {

    private Context context;

    public FooterActionInflater(final Context context) {
        this.context = context;
    }

    /** Inflate the footer items from the specified XML resource.
     *
     * @param xmlResId The {@link android.content.res.Resources} id of the XML resource to be inflated
     * @return The list of footer items parsed from the XML resource
     * @throws InflateException Thrown if the parsing encountered an error
     */
    public List<FooterActionItem> inflate(final int xmlResId) throws InflateException {
        List<FooterActionItem> footerItems = new ArrayList<FooterActionItem>();
        XmlResourceParser parser = null;
        try {
            // The AttributeSet wraps this same parser, so it always reflects the attributes of the
            // tag the parser is currently on.
            parser = context.getResources().getXml(xmlResId);
            AttributeSet asAttributeSet = Xml.asAttributeSet(parser);
            parseItems(parser, asAttributeSet, footerItems);
        } catch (XmlPullParserException | IOException e) {
            // Only the message is kept, and the original exception is not attached as a cause.
            // RuntimeExceptions thrown by parseItems pass through unwrapped.
            throw new InflateException(e.getMessage());
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        return footerItems;
    }

    /**
     * Expects the parser at the start of the document and leaves it on the footer end tag.
     */
    private void parseItems(XmlResourceParser parser, AttributeSet attrs, List<FooterActionItem> items) throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();
        String tagName;

        // Skip to the footer start tag.
        do {
            if (eventType == XmlPullParser.START_TAG) {
                tagName = parser.getName();
                if (tagName.equals("footer")) {
                    // Moves past the footer start tag so the loop below does not read it as an
                    // unknown tag and skip the whole tree.
                    eventType = parser.next();
                    break;
                }

                // The first start tag must be footer, and any other root aborts parsing.
                throw new RuntimeException("Expecting footer, got " + tagName);
            }
            eventType = parser.next();
        } while (eventType != XmlPullParser.END_DOCUMENT);

        boolean reachedEndOfTree = false; // set when the closing footer tag is reached
        boolean lookingForEndOfUnknownTag = false;
        String unknownTagName = null;

        FooterActionItem currentItem = null;
        do {
            switch (eventType) {
                case XmlPullParser.END_DOCUMENT:
                    // A document with no footer start tag arrives here directly from the first
                    // loop, and so does a footer that is never closed.
                    throw new RuntimeException("Unexpected end of document");
                case XmlPullParser.START_TAG:
                    // While skipping, nested start tags are ignored and only an end tag with the
                    // skipped name ends the skip. In
                    // <footer><extra><item/></extra><item/></footer>, only the second item is
                    // kept.
                    if (lookingForEndOfUnknownTag) {
                        break;
                    }

                    tagName = parser.getName();

                    if (tagName.equals("item")) {
                        currentItem = new FooterActionItem();
                        // Attributes are read at the start tag because attrs follows the parser
                        // and would describe a different tag later.
                        readItemAttributes(currentItem, attrs);
                    } else{
                        lookingForEndOfUnknownTag = true;
                        unknownTagName = tagName;
                    }

                    break;
                case XmlPullParser.END_TAG:
                    tagName = parser.getName();

                    if (lookingForEndOfUnknownTag) {
                        if (tagName.equals(unknownTagName)) {
                            lookingForEndOfUnknownTag = false;
                            unknownTagName = null;
                        }
                    } else if (tagName.equals("item")) {
                        if (currentItem != null) {
                            items.add(currentItem);
                        }
                    } else if (tagName.equals("footer")) {
                        reachedEndOfTree = true;
                    }
                    break;
            }
            eventType = parser.next();
        } while (!reachedEndOfTree);
    }


    /**
     * The index positions are those of the FooterItem styleable: 0 id, 1 action text, 2 drawable
     * resource, 3 order priority, 4 show-as-action flag, 5 visibility. A missing attribute gives
     * 0, false or null, and a visibility of 0 equals View.VISIBLE.
     */
    public void readItemAttributes(FooterActionItem item, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FooterItem);

        int id = typedArray.getResourceId(0, 0);
        boolean showAsAction = typedArray.getBoolean(4, false);
        int order = typedArray.getInt(3, 0);

        String action = typedArray.getString(1);
        int bg = typedArray.getResourceId(2, 0);

        int visibility = typedArray.getInt(5, 0);

        typedArray.recycle();

        item.setItemId(id);
        item.setActionText(action);
        item.setDrawableId(bg);
        item.setShowAsAction(showAsAction);
        item.setOrderPriority(order);
        item.setVisibility(visibility);
    }
}
