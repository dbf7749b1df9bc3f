/*
 * Holds a shared default boolean flag, false, for storage code.
 */
package com.norbevia.android.storage;

public final class StorageFlags {

    public static final Boolean DEFAULT_FLAG = false;

}
