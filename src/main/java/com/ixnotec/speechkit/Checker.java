/*
 * Forwards named-argument null checks to the toolkit's internal Checker through one shared
 * instance.
 */
package com.ixnotec.speechkit;

final class Checker {
    private static final Checker INSTANCE = new Checker();

    static Checker instance() {
        return INSTANCE;
    }

    void checkArgForNull(String name, Object arg) {
        com.ixnotec.dragon.toolkit.oem.api.internal.Checker.checkArgForNull(name, arg);
    }
}
