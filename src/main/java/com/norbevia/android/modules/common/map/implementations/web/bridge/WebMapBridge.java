package com.norbevia.android.modules.common.map.implementations.web.bridge;

import android.os.Handler;

import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.map.contracts.MarkerType;
import com.norbevia.android.modules.common.map.contracts.MarkerTypeFactory;
import com.norbevia.android.modules.common.map.listeners.MapView;

import java.util.Map;

/**
 * Web map bridge class, which is the bridge between the java part and the java-script part of the code. It is
 * registered on the map page as a java-script interface.
 *
 */
public class WebMapBridge {

    private MapView mapListener;
    private final JsonAdapter provider;
    private final Handler handler;
    private final MarkerTypeFactory<String> markerIdProvider;
    /**
     * Marker types keyed by marker location.
     */
    private final Map<String, MarkerType> markers;

    /**
     * Creates a new instance of the map bridge.
     *
     * @param provider
     *            The json adapter to use.
     * @param handler
     *            The handler to use.
     * @param idProvider
     *            The factory providing values for marker types
     * @param markers
     *            The map of ids and marker types
     *
     */
    public WebMapBridge(JsonAdapter provider, Handler handler,
            MarkerTypeFactory<String> idProvider, Map<String, MarkerType> markers) {
        this.provider = provider;
        this.handler = handler;
        markerIdProvider = idProvider;
        // Keeps the map that was passed in rather than a copy, so the caller and this bridge
        // change the same markers.
        this.markers = markers;
    }

    /**
     * Adds a marker to this bridge
     *
     */
    public void addMarker(String location, MarkerType hcomMarker) {
        // A location that is already present gets its marker type replaced, so there is at most
        // one marker per location.
        markers.put(location, hcomMarker);
    }

    /**
     * Clears markers
     */
    public void clearMarkers() {
        markers.clear();
    }

    /**
     * The listener is not set in the constructor and stays null until this is called.
     */
    public void setMapListener(MapView mapListener) {
        this.mapListener = mapListener;
    }
}
