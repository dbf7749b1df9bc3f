/*
 * Holds static guards that throw IllegalArgumentException for bad arguments and
 * IllegalStateException for bad state. The message begins with the given name or the source's
 * class name.
 */
package com.ixnotec.dragon.toolkit.oem.api.internal;

import org.json.JSONObject;

/**
 * Argument and state checks; each throws when its condition fails.
 */
public final class Checker {
    private Checker() {
    }

    public static void checkArgForNull(String name, Object arg) {
        if (arg == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    /**
     * Fails only if every argument is null.
     */
    public static void checkArgsForNull(String names, Object... args) {
        // With no arguments at all, the loop ends without returning and the call throws.
        for (Object arg : args) {
            if (arg != null) {
                return;
            }
        }
        // For example, checkArgsForNull("a, b", null, "x") passes, while checkArgsForNull("a, b",
        // null, null) throws "a, b must not all be null".
        throw new IllegalArgumentException(names + " must not all be null");
    }

    public static void checkJsonForNull(String name, JSONObject json) {
        if (json == null) {
            throw new IllegalArgumentException("JSON object " + name + " must not be null");
        }
    }

    public static void checkStringArgForNullOrEmpty(String name, String arg) {
        if (arg == null || arg.length() == 0) {
            throw new IllegalArgumentException(name + " must not be null or empty");
        }
    }

    /**
     * A null string passes; an empty one fails.
     */
    public static void checkStringArgForEmpty(String name, String arg) {
        // This lets optional strings be left out while refusing a value that is present but blank.
        if (arg != null && arg.length() == 0) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
    }

    /**
     * Fails only if every string is null or empty.
     */
    public static void checkStringArgsForAllNullOrEmpty(String names, String... args) {
        // A single non-empty string is enough to pass. For example, ("", null, "x") passes, while
        // ("", null) or an empty argument list throws.
        for (String arg : args) {
            if (arg != null && arg.length() != 0) {
                return;
            }
        }
        throw new IllegalArgumentException(names + " must not all be null or empty");
    }

    public static void checkArgForCondition(String name, String condition, boolean value) {
        if (!value) {
            // Builds the message from both parts. For example, ("count", "positive", false) gives
            // "count must be positive".
            throw new IllegalArgumentException(name + " must be " + condition);
        }
    }

    public static void checkState(Object source, boolean value) {
        checkState(source, value, "invalid state");
    }

    public static void checkState(Object source, boolean value, String message) {
        if (!value) {
            // The message starts with the source object's simple class name. For example, a source
            // of class Foo gives "Foo: invalid state".
            throw new IllegalStateException(source.getClass().getSimpleName() + ": " + message);
        }
    }
}
