package com.norbevia.android.modules.common.app.helper;

import com.norbevia.android.modules.common.app.init.AppInitializer;
import com.norbevia.android.modules.common.app.init.StartupProvider;

import javax.inject.Provider;

/**
 * Provider of the AppInitializer that InitialActivity gets injected.
 */
public final class AppHelper {

    private AppHelper() {
    }

    /**
     * Every get() builds a new initializer around a new StartupRunner.
     */
    public static Provider<AppInitializer> createHelper() {
        return new Provider<AppInitializer>() {
            @Override
            public AppInitializer get() {
                return new AppInitializer(StartupProvider.provider().get());
            }
        };
    }
}
