/*
 * Startup step that loads TopDestinationCache through its static load method, using the given
 * context.
 */
package com.norbevia.android.modules.common.app.init.step;

import android.content.Context;

import com.norbevia.android.modules.common.app.init.exception.InitException;
import com.norbevia.android.storage.resource.TopDestinationCache;

public class StorageInitStep implements StartupStep {

    @Override
    public void execute(Context context) throws InitException {
        TopDestinationCache.load(context);
    }

}
