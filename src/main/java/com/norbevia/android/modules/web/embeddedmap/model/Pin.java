package com.norbevia.android.modules.web.embeddedmap.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A map pin: the position Jackson writes into the pins JSON handed to the map page.
 */
public class Pin {

    @JsonProperty("lat")
    private Double lat;

    @JsonProperty("lng")
    private Double lng;

    public Pin(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
