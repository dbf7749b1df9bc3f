/*
 * Acts as a map view that only writes each callback it receives to the debug log, under messages
 * that describe the events that trigger them.
 */
package com.norbevia.android.modules.common.map.implementations.logging.listener;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.map.listeners.MapView;
import com.norbevia.android.modules.common.map.model.MapViewport;

public class LoggingMapListener implements MapView {

    private static final String TAG = LoggingMapListener.class.getSimpleName();

    @Override
    public void clear() {
        Logger.debug(TAG, "Map is ready");
    }

    /**
     * Logged as a click, because GoogleMapView calls removeMarker from its marker-click handler.
     */
    @Override
    public void removeMarker(String markerId) {
        Logger.debug(TAG, "Marker with id " + markerId + " clicked");
    }

    @Override
    public void refresh() {
        // GoogleMapView calls refresh from its map-click handler.
        Logger.debug(TAG, "Map clicked");
    }

    @Override
    public void setViewport(MapViewport viewport) {
        Logger.debug(TAG, "Map viewport changed to " + viewport.toString());
    }

}
