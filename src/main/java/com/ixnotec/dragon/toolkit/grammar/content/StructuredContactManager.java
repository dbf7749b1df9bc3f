/*
 * Turns the structured-name rows of the contacts data table into words whose custom form is a
 * dictionary of the non-empty name parts. The iterator queries the data URI filtered to the
 * structured-name MIME type. It skips rows not in a visible group and rows with no name part, and
 * returns null once the cursor runs out. The constructor passes false for both flags, so saved
 * list state is not replaced at first and provider changes start a new sync.
 */
package com.ixnotec.dragon.toolkit.grammar.content;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;

/**
 * Contacts as words whose custom form holds the name parts: "fn" given, "mn" middle, "ln" family name.
 */
public class StructuredContactManager extends UriContentManager {
    /**
     * getNext reads these columns by index, 0 to 3, so their order here must match.
     */
    private static final String[] PROJECTION = {
        Contacts.IN_VISIBLE_GROUP,
        StructuredName.GIVEN_NAME,
        StructuredName.MIDDLE_NAME,
        StructuredName.FAMILY_NAME
    };

    public StructuredContactManager(String fileName, FileManager fileMgr, Context context) {
        super(fileName, fileMgr, Data.CONTENT_URI, false, false, context);
    }

    @Override
    protected PlatformFullIterator getPlatformFullIterator() {
        // The selection keeps only structured-name rows, with no selection arguments and no sort
        // order.
        return new UriPlatformFullIterator(_context, _uri, PROJECTION, StructuredName.MIMETYPE + "='"
                + StructuredName.CONTENT_ITEM_TYPE + "'", null, null) {
            @Override
            protected void init(Cursor cus) {
            }

            @Override
            protected WordAction getNext(Cursor cus) {
                while (cus.moveToNext()) {
                    // A value of 0 marks a contact outside any visible group, and such rows are
                    // skipped.
                    if (cus.getInt(0) != 0) {
                        com.ixnotec.dragon.toolkit.core.data.Data.Dictionary name = new com.ixnotec.dragon.toolkit.core.data.Data.Dictionary();
                        put(name, "fn", cus.getString(1));
                        put(name, "mn", cus.getString(2));
                        put(name, "ln", cus.getString(3));
                        // Given "Ann", no middle name and an empty family name, only "fn" is
                        // stored and a word is made; a row with no part at all is skipped and the
                        // loop goes on.
                        if (name.getEntries().size() > 0) {
                            return new WordAction(new Word(name, null), true);
                        }
                    }
                }
                // Null signals the end of the content to readFullList.
                return null;
            }

            private void put(com.ixnotec.dragon.toolkit.core.data.Data.Dictionary d, String key, String value) {
                // Null and empty strings are dropped, so the dictionary holds only the parts that
                // are present.
                if (value != null && value.length() != 0) {
                    d.put(key, value);
                }
            }
        };
    }
}
