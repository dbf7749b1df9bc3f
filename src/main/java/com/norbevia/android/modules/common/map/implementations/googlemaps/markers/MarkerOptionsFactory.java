/*
 * Builds Google Maps marker options for a marker type, choosing a drawable by type and by whether
 * the marker is selected. Unknown types throw.
 */
package com.norbevia.android.modules.common.map.implementations.googlemaps.markers;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.map.contracts.MarkerType;
import com.norbevia.android.modules.common.map.contracts.MarkerTypeFactory;

public class MarkerOptionsFactory implements MarkerTypeFactory {

    @Override
    public Object create(MarkerType markerType, boolean selected) {
        return buildOptions(markerType, selected);
    }

    /**
     * Marker options are never draggable. Only the icon varies between types.
     */
    public MarkerOptions buildOptions(MarkerType markerType, boolean selected) {
        MarkerOptions options = new MarkerOptions();
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromResource(iconResource(markerType, selected)));

        return options;
    }

    /**
     * For the four search-result types, the selected flag picks a different drawable. The plain
     * and unavailable hotel types share map_pin_blank when selected, and the two saved types share
     * map_pin_saved_selected. The last three types ignore the flag. A null type throws
     * NullPointerException at the switch.
     */
    private int iconResource(MarkerType markerType, boolean selected) {
        switch (markerType) {
            case SRP_HOTEL:
                return selected ? R.drawable.map_pin_blank : R.drawable.map_pin_default;
            case SRP_HOTEL_UNAVAILABLE:
                return selected ? R.drawable.map_pin_blank : R.drawable.ic_trip_planner_map_unavailable;
            case SRP_HOTEL_SAVED:
                return selected ? R.drawable.map_pin_saved_selected : R.drawable.map_pin_saved;
            case SRP_HOTEL_SAVED_UNAVAILABLE:
                return selected ? R.drawable.map_pin_saved_selected : R.drawable.ic_trip_planner_map_saved_unavailable;
            case HOTEL_ON_PROPERTY_MAP:
                return R.drawable.map_pin_solid_blank;
            case CURRENT_LOCATION:
                return R.drawable.map_current_location;
            case DESTINATION:
                return R.drawable.map_search_pin;
            // Reached only by a type with no case here.
            default:
                throw new IllegalStateException("Unknown marker type!");
        }
    }

}
