package com.ixnotec.dragon.toolkit.edr.internal.jni;

/**
 * A word set handed to the EDR recognizer: its id and flags.
 */
public class WordSet {
    private String _id;
    private long _flags;

    public void init(String id, long flags) {
        _id = id;
        _flags = flags;
    }

    public String getId() {
        return _id;
    }
}
