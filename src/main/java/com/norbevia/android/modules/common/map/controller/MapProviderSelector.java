/*
 * Chooses the native Google map when Play Services are available and the JS one otherwise, so
 * LOGGER is never returned here.
 */
package com.norbevia.android.modules.common.map.controller;

import android.content.Context;

import com.norbevia.android.modules.common.googleapi.PlayServicesChecker;

public class MapProviderSelector {

    public MapProvider select(Context context) {
        return PlayServicesChecker.isPlayServicesAvailable(context) ? MapProvider.GOOGLE_NATIVE : MapProvider.GOOGLE_JS;
    }
}
