/*
 * Reads word actions from a content provider query that runs on the first call to next(), not when
 * the iterator is built. Subclasses find their columns once in init, then read one word per
 * getNext call from the same cursor until it runs out. close releases the cursor, and later calls
 * to next() return null without querying again.
 */
package com.ixnotec.dragon.toolkit.grammar.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixnotec.dragon.toolkit.core.WordAction;

/**
 * Reads words from a content provider query; subclasses read the columns.
 */
public abstract class UriPlatformFullIterator extends PlatformFullIterator {
    private final Context _context;
    private final Uri _uri;
    private final String[] _projection;
    private final String _selection;
    private final String[] _selectionArgs;
    private final String _sortOrder;
    private Cursor _cursor;
    /**
     * Set before the query runs, so a query that gave no cursor is never retried and a closed
     * iterator is not queried again.
     */
    private boolean _queried;

    public UriPlatformFullIterator(Context context, Uri uri, String[] projection) {
        this(context, uri, projection, null, null, null);
    }

    public UriPlatformFullIterator(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        _context = context;
        _uri = uri;
        _projection = projection;
        _selection = selection;
        _selectionArgs = selectionArgs;
        _sortOrder = sortOrder;
    }

    /**
     * Looks up the columns of the query's cursor.
     */
    protected abstract void init(Cursor cursor);

    /**
     * @return the next word from the cursor, or null at its end
     */
    protected abstract WordAction getNext(Cursor cursor);

    @Override
    public WordAction next() {
        if (!_queried) {
            _queried = true;
            // ContentResolver.query may return null, for example when no provider serves the URI;
            // every later step checks for that.
            _cursor = _context.getContentResolver().query(_uri, _projection, _selection, _selectionArgs, _sortOrder);
            if (_cursor != null) {
                // init sees the cursor before any getNext, so subclasses can resolve column
                // indexes once instead of on every word.
                init(_cursor);
            }
        }
        // A missing or closed cursor ends the iteration at once, the same as getNext reaching the
        // cursor's end.
        return _cursor != null ? getNext(_cursor) : null;
    }

    @Override
    public void close() {
        if (_cursor != null) {
            _cursor.close();
            // Clearing the field makes a second close do nothing and makes next() return null
            // afterwards, because _queried stays true.
            _cursor = null;
        }
    }
}
