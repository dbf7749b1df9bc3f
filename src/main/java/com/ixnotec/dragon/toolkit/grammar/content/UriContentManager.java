/*
 * Links a content provider to ContentManager. The constructor optionally registers an observer
 * that calls sync on any change to the URI or its descendants, then calls sync once for the first
 * read. readFullList drains the subclass's iterator into a list without duplicates, closing the
 * iterator afterwards.
 */
package com.ixnotec.dragon.toolkit.grammar.content;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A content manager over a content provider: its content is read at creation and, unless full updates are manual,
 * again whenever the provider reports a change.
 */
abstract class UriContentManager extends ContentManager {
    protected final Context _context;
    protected final Uri _uri;

    UriContentManager(String fileName, FileManager fileMgr, Uri uri, boolean startContentFresh, boolean manualPlatformFullUpdate,
            Context context) {
        // The file name serves as the content's id, and startContentFresh decides whether the
        // first content replaces saved list state.
        super(fileName, startContentFresh);
        _context = context;
        _uri = uri;
        if (!manualPlatformFullUpdate) {
            // The true flag also reports changes under the URI; the handler on the main looper
            // delivers onChange on the main thread, and sync then does the reading on the worker.
            context.getContentResolver().registerContentObserver(uri, true, new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    sync();
                }
            });
        }
        // The first read is requested whether or not updates are manual.
        sync();
    }

    protected abstract PlatformFullIterator getPlatformFullIterator();

    @Override
    protected List<WordAction> readFullList() {
        List<WordAction> fullList = new ArrayList<WordAction>();
        PlatformFullIterator it = getPlatformFullIterator();
        try {
            WordAction wa;
            while ((wa = it.next()) != null) {
                // contains uses WordAction.equals, so a repeated word is kept once, at its first
                // position.
                if (!fullList.contains(wa)) {
                    fullList.add(wa);
                }
            }
        } finally {
            // Runs in finally, so the iterator is closed even when next throws.
            it.close();
        }
        return fullList;
    }
}
