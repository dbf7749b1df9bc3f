/*
 * Stands in for a real map: each controller request is written to the debug log instead of being
 * drawn. Marker labels come from LabelFormatter, and a LoggingMapListener plays the view role. Its
 * readiness message is logged straight from the constructor, because no map has to load.
 */
package com.norbevia.android.modules.common.map.implementations.logging;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.map.contracts.MarkerType;
import com.norbevia.android.modules.common.map.contracts.MarkerTypeFactory;
import com.norbevia.android.modules.common.map.controller.MapController;
import com.norbevia.android.modules.common.map.implementations.logging.labels.LabelFormatter;
import com.norbevia.android.modules.common.map.implementations.logging.listener.LoggingMapListener;
import com.norbevia.android.modules.common.map.listeners.MapView;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;

/**
 * Map controller that only logs the requests it receives.
 */
public class LoggingMap implements MapController {

    private static final String TAG = LoggingMap.class.getSimpleName();

    /**
     * Typed as a raw MarkerTypeFactory, so create returns Object, which the log line turns into
     * text.
     */
    private MarkerTypeFactory labelFormatter;
    /**
     * Used only in the constructor. setView logs the view it is given but does not replace this
     * listener.
     */
    private MapView eventListener;

    public LoggingMap() {
        this.labelFormatter = new LabelFormatter();
        this.eventListener = new LoggingMapListener();

        // Logs "Map is ready" immediately, in place of the asynchronous callback a real map would
        // give.
        eventListener.clear();
    }

    /**
     * There is no map widget to attach, so the container id is ignored.
     */
    @Override
    public void setZoomLevel(int containerId) {
        // no-op
    }

    @Override
    public void addMarker(MarkerType markerType, String markerId, Geolocation geolocation) {
        // With LabelFormatter, a destination marker with id "a" gives a line that starts
        // "DESTINATION selected: false with id a".
        Logger.debug(TAG, labelFormatter.create(markerType, false) + " with id " + markerId + " added to position " + geolocation.toString());
    }

    @Override
    public void clear() {
        Logger.debug(TAG, "Map cleared");
    }

    @Override
    public void setViewport(Geolocation sw, Geolocation ne) {
        Logger.debug(TAG, "Viewport is set to " + sw.toString() + " - " + ne.toString());
    }

    @Override
    public void setCenterAndZoom(Geolocation center, int zoom) {
        Logger.debug(TAG, "Viewport is centered to " + center.toString() + " with zoom level of " + zoom);
    }

    @Override
    public void setView(MapView mapView) {
        Logger.debug(TAG, "MapEventListener set: " + mapView.toString());
    }
}
