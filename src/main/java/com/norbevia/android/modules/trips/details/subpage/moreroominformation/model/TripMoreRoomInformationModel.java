package com.norbevia.android.modules.trips.details.subpage.moreroominformation.model;

import java.io.Serializable;
import java.util.List;

/**
 * The room details shown on the more room information page.
 */
public class TripMoreRoomInformationModel implements Serializable {
    private List<String> properties;

    public List<String> getProperties() {
        return properties;
    }

    public void setProperties(List<String> properties) {
        this.properties = properties;
    }
}
