package com.norbevia.android.modules.common.app.init;

import dagger.internal.Factory;

/**
 * Single enum instance; every call to get() returns a new StartupRunner.
 */
public enum StartupProvider implements Factory<StartupRunner> {

    INSTANCE;

    @Override
    public StartupRunner get() {
        return new StartupRunner();
    }

    public static Factory<StartupRunner> provider() {
        return INSTANCE;
    }

}
