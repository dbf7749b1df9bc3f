package com.ixnotec.dragon.toolkit.edr.internal.jni;

import java.util.ArrayList;
import java.util.List;

/**
 * A word set of plain items.
 */
public class WordSetDefault extends WordSet {
    private final List<String> _items = new ArrayList<String>();

    public void addItem(String item) {
        _items.add(item);
    }
}
