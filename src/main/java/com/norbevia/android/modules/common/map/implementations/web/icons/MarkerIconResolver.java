/*
 * Maps each marker type and its selected state to the path of a PNG icon under img/. The
 * MarkerTypeFactory create method and getIconName both only delegate, so callers that expect a
 * factory of strings get icon paths from the single switch below.
 */
package com.norbevia.android.modules.common.map.implementations.web.icons;

import com.norbevia.android.modules.common.map.contracts.MarkerType;
import com.norbevia.android.modules.common.map.contracts.MarkerTypeFactory;

public class MarkerIconResolver implements MarkerTypeFactory<String> {

    @Override
    public String create(MarkerType model, boolean selected) {
        return getIconName(model, selected);
    }

    public String getIconName(MarkerType model, boolean selected) {
        return resolveIconName(model, selected);
    }

    /**
     * Resolve the icon name for a single marker type.
     *
     * @param type
     *            The type of the marker
     * @param selected
     *            True if it should be resolved in select style
     * @return The name of the icon for the given parameters
     */
    @SuppressWarnings("checkstyle:FinalParameters")
    private String resolveIconName(MarkerType type, boolean selected) {
        String iconName;
        // A null type throws a NullPointerException here before any case is checked; a type not
        // listed below reaches the default and throws.
        switch (type) {
            case CURRENT_LOCATION:
                iconName = "map_current_location";
                break;
            case DESTINATION:
                iconName = "map_search_pin";
                break;
            case SRP_HOTEL:
                // Hotel pins switch to a different icon when selected, while current location,
                // destination and property-map pins ignore the flag.
                iconName = selected ? "map_pin_blank" : "map_pin_default";
                break;
            case SRP_HOTEL_UNAVAILABLE:
                iconName = selected ? "map_pin_blank" : "ic_trip_planner_map_unavailable";
                break;
            case SRP_HOTEL_SAVED:
                iconName = selected ? "map_pin_saved_selected" : "map_pin_saved";
                break;
            case SRP_HOTEL_SAVED_UNAVAILABLE:
                iconName = selected ? "map_pin_saved_selected" : "ic_trip_planner_map_saved_unavailable";
                break;
            case HOTEL_ON_PROPERTY_MAP:
                iconName = "map_pin_blank";
                break;
            default:
                throw new IllegalStateException("Unknown marker type!");
        }
        // For example, SRP_HOTEL unselected gives map_pin_default, formatted as
        // img/map_pin_default.png.
        return String.format("img/%1$s.png", iconName);
    }

}
