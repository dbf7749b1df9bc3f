package com.ixnotec.dragon.toolkit.util.internal;

/**
 * Class helpers.
 */
public final class ClassUtils {
    private ClassUtils() {
    }

    /**
     * @return the class name without its package, e.g. "Outer$Inner" for a nested class
     */
    public static String getShortClassName(Class<?> c) {
        String name = c.getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
