/*
 * Maps each pin kind to the relative image path that HotelPin sends as its pin value. RESERVATION
 * and SAVED point to the same image file.
 */
package com.norbevia.android.modules.web.embeddedmap.model;

public enum HotelPinImageSource {
    NORMAL("img/map_pin_default.png"),
    SAVED("img/map_pin_saved.png"),
    RESERVATION("img/map_pin_saved.png"),
    PDP("img/map_pin_blank.png"),
    UNAVAILABLE("img/ic_trip_planner_map_unavailable.png"),
    UNAVAILABLE_SAVED("img/ic_trip_planner_map_saved_unavailable.png");

    private String picutrePath;

    private HotelPinImageSource(String picutrePath) {
        this.picutrePath = picutrePath;
    }

    public String getPath() {
        return picutrePath;
    }
}
