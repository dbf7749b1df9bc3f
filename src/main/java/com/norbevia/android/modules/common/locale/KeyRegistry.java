/*
 * Holds a process-wide set of string keys; the copy-on-write set lets threads register and query
 * without locking, and it ignores duplicate registrations.
 */
package com.norbevia.android.modules.common.locale;

import java.util.concurrent.CopyOnWriteArraySet;

public final class KeyRegistry {
    private static final CopyOnWriteArraySet<String> keys = new CopyOnWriteArraySet<String>();

    public static boolean containsKey(String key) {
        return keys.contains(key);
    }

    public static void register(String key) {
        keys.add(key);
    }
}
