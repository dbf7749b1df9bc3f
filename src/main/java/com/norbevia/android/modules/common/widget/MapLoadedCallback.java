/*
 * Listener that MapWebView invokes once its map page has finished loading and the setup call has
 * been issued.
 */
package com.norbevia.android.modules.common.widget;

public interface MapLoadedCallback {

    void onMapLoaded();
}
