/*
 * Receives drawing commands: clear, apply a viewport, drop a marker by name, refresh.
 */
package com.norbevia.android.modules.common.map.listeners;

import com.norbevia.android.modules.common.map.model.MapViewport;

public interface MapView {
    void clear();
    void setViewport(MapViewport viewport);
    void removeMarker(String name);
    void refresh();
}
