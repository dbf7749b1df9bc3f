package com.norbevia.android.modules.common.map.implementations.googlemaps.markers;

import com.google.android.gms.maps.model.Marker;
import com.norbevia.android.modules.common.map.contracts.MarkerType;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to manage markers added to the map. Markers are stored with
 * their corresponding ids and types.
 */
public final class MarkerRegistry {

    private Map<String, Marker> markersById;
    private Map<String, MarkerType> typesById;

    /**
     * Both maps always hold the same keys, because register, unregister and reset each update
     * both. That is why contains() checks only markersById.
     */
    public MarkerRegistry() {
        reset();
    }

    /**
     * Queries if a marker is already registered with the given id.
     *
     * @param id The marker id.
     * @return Whether a marker exists with the given id
     */
    public boolean contains(String id) {
        return markersById.containsKey(id);
    }

    /**
     * Records a newly added marker with the given id and type.
     *
     * @param id The marker id
     * @param type The marker type
     * @param marker The map marker
     */
    public void register(String id, MarkerType type, Marker marker) {
        // Registering an existing id overwrites both entries; the previous marker is no longer
        // reachable through the registry.
        markersById.put(id, marker);
        typesById.put(id, type);
    }

    /**
     * Removes a marker from the records- ie after it has been "deleted" from the map.
     *
     * @param id The marker id.
     */
    public void unregister(String id) {
        markersById.remove(id);
        typesById.remove(id);
    }

    /**
     * Gets the Map marker for the given marker ID. Null if non existent.
     *
     * @param id The marker id.
     * @return The marker if it exists, null otherwise.
     */
    public Marker getMarker(String id) {
        return markersById.get(id);
    }

    /**
     * Gets the marker type for the marker with the given ID (if it exists).
     *
     * @param id The marker id.
     * @return The marker type if the marker exists, null otherwise.
     */
    public MarkerType getType(String id) {
        return typesById.get(id);
    }

    public void reset() {
        // Replaces both maps rather than clearing them, which also initialises them for the
        // constructor.
        markersById = new HashMap<String, Marker>();
        typesById = new HashMap<String, MarkerType>();
    }

}
