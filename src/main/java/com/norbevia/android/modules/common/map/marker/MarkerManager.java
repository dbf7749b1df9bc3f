/*
 * Keeps one record per marker key beside the MapController and sends marker and camera calls
 * through to it. Hotels are keyed by their id as a string and typed by MarkerTypeResolver. A hotel
 * is sent to the controller only when its key is new or its resolved type differs from the stored
 * one, so repeated identical adds cost nothing. Free-form markers from addMarker share the same
 * key space, so a marker named "1000" and hotel 1000 replace each other's records.
 */
package com.norbevia.android.modules.common.map.marker;

import com.norbevia.android.modules.common.map.contracts.MarkerType;
import com.norbevia.android.modules.common.map.contracts.MarkerTypeResolver;
import com.norbevia.android.modules.common.map.controller.MapController;
import com.norbevia.android.modules.common.map.listeners.MapView;
import com.norbevia.android.modules.common.map.model.MarkerHolder;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.search.model.Hotel;

import java.util.HashMap;
import java.util.Map;

public class MarkerManager {

    private MapController mapController;

    private MarkerTypeResolver markerTypeResolver;

    /**
     * Key is the marker name or hotel id string; the holder keeps the marker type and, for hotels
     * only, the Hotel.
     */
    private Map<String, MarkerHolder> markers = new HashMap<String, MarkerHolder>();

    public MarkerManager(MapController mapController) {
        this.mapController = mapController;
        this.markerTypeResolver = new MarkerTypeResolver();
    }

    /**
     * Sets the view first, since BaseMapController draws viewports into it.
     */
    public void initialize(int controllerStartZoomLevel, MapView view) {
        this.mapController.setView(view);
        this.mapController.setZoomLevel(controllerStartZoomLevel);
    }

    public void addMarker(MarkerType markerType, String markerName, Geolocation location) {
        // Always forwarded even if the name exists, and the record is overwritten with a null
        // hotel.
        mapController.addMarker(markerType, markerName, location);
        markers.put(markerName, new MarkerHolder(markerType, null));
    }

    public void addHotel(Hotel hotel) {

        String hotelKey = String.valueOf(hotel.getHotelId());
        MarkerType type = markerTypeResolver.resolve(hotel);

        // A hotel whose id is already present but whose type changed, say from SRP_HOTEL to
        // SRP_HOTEL_SAVED, is added again under the same key with the new type.
        if (!markers.containsKey(hotelKey) || markers.get(hotelKey).getMapMarker() != type) {
            Geolocation location = new Geolocation(hotel.getLat(), hotel.getLon());
            mapController.addMarker(type, hotelKey, location);
            markers.put(hotelKey, new MarkerHolder(type, hotel));
        }
    }

    public void clearMarkers() {
        // Empties both the controller and the local records, so later adds of the same hotels are
        // treated as new and drawn again.
        mapController.clear();
        markers.clear();
    }

    public void setViewport(Geolocation bottomLeft, Geolocation topRight) {
        mapController.setViewport(bottomLeft, topRight);
    }

    public void setCenterAndZoom(Geolocation center, int zoom) {
        mapController.setCenterAndZoom(center, zoom);
    }
}
