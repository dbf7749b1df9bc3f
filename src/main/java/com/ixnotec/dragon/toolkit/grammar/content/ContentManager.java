package com.ixnotec.dragon.toolkit.grammar.content;

import com.ixnotec.dragon.toolkit.core.WordAction;
import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.internal.AsyncTaskHandler;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A source of words from the device (contacts, albums, ...). Word lists made by {@link #createWordList} follow its
 * content: each sync reads the full content on a worker thread and hands it to every list.
 */
public abstract class ContentManager {

    public interface SyncListener {
        void onDone(ContentManager contentManager);
    }

    private final Object _syncObj = new Object();
    private final AsyncTaskHandler _worker = new AsyncTaskHandler();
    private final Map<String, SyncListener> _initListeners = new LinkedHashMap<String, SyncListener>();
    private final List<ContentList> _lists = new ArrayList<ContentList>();
    private final Set<ContentList> _initializedLists = new HashSet<ContentList>();
    private final String _fullListId;
    private final boolean _forceFull;
    private List<WordAction> _fullList;
    private boolean _initialized;

    /**
     * @param fullListId identifies the content, so saved list state of other content is not reused
     * @param forceFull whether the first full content replaces any saved list state
     */
    protected ContentManager(String fullListId, boolean forceFull) {
        _fullListId = fullListId;
        _forceFull = forceFull;
    }

    /**
     * @return the full current content; called on a worker thread
     */
    protected abstract List<WordAction> readFullList();

    /**
     * Reads the content again and updates every word list.
     */
    protected void sync() {
        _worker.post(new AsyncTaskHandler.TaskRunnable<List<WordAction>>() {
            @Override
            public List<WordAction> run() {
                List<WordAction> fullList = readFullList();
                synchronized (_syncObj) {
                    _fullList = fullList;
                    for (ContentList list : _lists) {
                        giveFullList(list);
                    }
                }
                return fullList;
            }

            @Override
            public void onPostRun(List<WordAction> fullList) {
                if (_lists.isEmpty()) {
                    onSyncDone();
                }
            }
        });
    }

    private void giveFullList(ContentList list) {
        if (_initializedLists.add(list)) {
            list.initialize(_fullList, _fullListId, _forceFull);
            onSyncDone();
        } else {
            list.updateFullList(_fullList, this);
        }
    }

    public WordList createWordList(FileManager fileManager, String fileName, boolean startFromScratch) {
        ContentList list = new ContentList(this, fileManager, fileName, startFromScratch, _syncObj);
        synchronized (_syncObj) {
            _lists.add(list);
            if (_fullList != null) {
                giveFullList(list);
            }
        }
        return list;
    }

    /**
     * Sets the listener told when the content has been read the first time (at once if it already has).
     */
    public void setInitListener(String key, SyncListener listener) {
        boolean initialized;
        synchronized (_initListeners) {
            _initListeners.put(key, listener);
            initialized = _initialized;
        }
        if (initialized) {
            listener.onDone(this);
        }
    }

    /**
     * A sync has been handed to a list.
     */
    void onSyncDone() {
        List<SyncListener> listeners;
        synchronized (_initListeners) {
            if (_initialized) {
                return;
            }
            _initialized = true;
            listeners = new ArrayList<SyncListener>(_initListeners.values());
        }
        for (SyncListener listener : listeners) {
            listener.onDone(this);
        }
    }

    static ObjectOutputStream createWriteStream(FileManager fileManager, String fileName) {
        FileOutputStream out = fileManager.openFileForWriting(fileName);
        try {
            return out != null ? new ObjectOutputStream(out) : null;
        } catch (IOException e) {
            LoggerOem.error(ContentManager.class, "Unable to write " + fileName, e);
            try {
                out.close();
            } catch (IOException ignored) {
            }
            return null;
        }
    }

    static ObjectInputStream createReadStream(FileManager fileManager, String fileName) {
        FileInputStream in = fileManager.openFileForReading(fileName);
        try {
            return in != null ? new ObjectInputStream(in) : null;
        } catch (IOException e) {
            LoggerOem.error(ContentManager.class, "Unable to read " + fileName, e);
            try {
                in.close();
            } catch (IOException ignored) {
            }
            return null;
        }
    }
}
