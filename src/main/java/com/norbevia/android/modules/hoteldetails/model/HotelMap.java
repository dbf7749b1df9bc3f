/*
 * Read-only holder for a hotel's location data with no constructor or setters, so its values can
 * only be filled by deserialization or reflection; each getter returns the stored reference as is,
 * and any of them may be null.
 */
package com.norbevia.android.modules.hoteldetails.model;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import java.io.Serializable;
import java.util.List;

/**
 * The location of a hotel and what is near it.
 */
public class HotelMap implements Serializable {

    private Geolocation geoloc;

    private String staticMapUrl;

    private List<HotelMapDistanceGroup> distanceGroupsAll;

    private String areaName;

    private String areaDescription;

    public Geolocation getGeoloc() {
        return geoloc;
    }

    public String getStaticMapUrl() {
        return staticMapUrl;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes to it show in this object.
     */
    public List<HotelMapDistanceGroup> getDistanceGroupsAll() {
        return distanceGroupsAll;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaDescription() {
        return areaDescription;
    }
}
