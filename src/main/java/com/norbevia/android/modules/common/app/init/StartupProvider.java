package com.norbevia.android.modules.common.app.init;

import c.a.c_2;

/**
 * Single enum instance; every call to b() returns a new StartupRunner.
 */
public enum StartupProvider implements c_2<StartupRunner> {

    INSTANCE;

    @Override
    public StartupRunner b() {
        return new StartupRunner();
    }

    public static c_2<StartupRunner> provider() {
        return INSTANCE;
    }

}
