/*
 * Routes error messages, with their source object, to LoggerOem through one shared instance.
 */
package com.ixnotec.speechkit;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

final class Logger {
    private static final Logger INSTANCE = new Logger();

    static Logger instance() {
        return INSTANCE;
    }

    void error(Object source, String msg) {
        LoggerOem.error(source, msg);
    }
}
