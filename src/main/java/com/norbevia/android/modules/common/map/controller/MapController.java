/*
 * Contract a map back end implements: it takes a view to draw into and a start zoom, adds markers
 * keyed by id, clears them, and moves the camera by bounds or by center and zoom.
 */
package com.norbevia.android.modules.common.map.controller;

import com.norbevia.android.modules.common.map.contracts.MarkerType;
import com.norbevia.android.modules.common.map.listeners.MapView;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;

public interface MapController {

    void setView(MapView view);
    void setZoomLevel(int zoom);

    void addMarker(MarkerType markerType, String markerId, Geolocation location);
    void clear();

    void setViewport(Geolocation bottomLeft, Geolocation topRight);
    void setCenterAndZoom(Geolocation center, int zoom);
}
