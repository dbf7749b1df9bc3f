/*
 * Startup step that makes a new DispatcherProvider the AppConfig source and then fills it with its
 * sources.
 */
package com.norbevia.android.modules.common.app.init.step;

import android.content.Context;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.modules.common.app.DispatcherProvider;
import com.norbevia.android.modules.common.app.init.exception.InitException;

public class ServiceRegistryStep implements StartupStep {

    @Override
    public void execute(Context context) throws InitException {
        final DispatcherProvider dispatcherProvider = new DispatcherProvider(context);
        // The source is set before registration, so for that short span AppConfig reads reach an
        // empty list and get null.
        AppConfig.getInstance().setSource(dispatcherProvider);
        dispatcherProvider.registerServices();
    }

}
