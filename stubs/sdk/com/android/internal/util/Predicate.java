package com.android.internal.util;

/**
 * Stand-in for the hidden framework interface com.android.internal.util.Predicate, which Fresco
 * 0.14.1 (its memory caches and image pipeline) calls, and which Android removed in API 29 and the
 * host's android-all 35 lacks. Where the framework still has it, the framework's copy is loaded.
 */
public interface Predicate<T> {

    boolean apply(T t);
}
