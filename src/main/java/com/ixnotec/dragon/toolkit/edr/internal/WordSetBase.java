package com.ixnotec.dragon.toolkit.edr.internal;

import com.ixnotec.dragon.toolkit.edr.internal.jni.WordSet;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;

/**
 * A word set of the EDR recognizer, built from a content manager's words.
 */
public abstract class WordSetBase {
    private final String _id;
    private final FileManager _fileManager;

    protected WordSetBase(String id, FileManager fileManager) {
        _id = id;
        _fileManager = fileManager;
    }

    public String getId() {
        return _id;
    }

    public FileManager getFileManager() {
        return _fileManager;
    }

    /**
     * @return the set in the recognizer's form, or null if there is no content
     */
    public abstract WordSet getEDRWordSet();
}
