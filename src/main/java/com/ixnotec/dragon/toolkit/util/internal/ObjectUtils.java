package com.ixnotec.dragon.toolkit.util.internal;

/**
 * Object helpers.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /**
     * @return true if both are null or they are equal
     */
    public static boolean compareObjects(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
