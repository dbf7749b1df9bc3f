/*
 * Pairs a Geolocation with a zoom level; the distance check uses only the coordinates, while
 * equality compares both the location and the zoom.
 */
package com.norbevia.android.modules.common.location.model;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;

public class ZoomedLocation {

    private Geolocation location;
    private float zoom;

    /**
     * Defaults to coordinates (0, 0) and zoom 0.
     */
    public ZoomedLocation() {
        this.location = new Geolocation(0, 0);
    }

    public ZoomedLocation(Geolocation location, float zoom) {
        this.location = location;
        this.zoom = zoom;
    }

    /**
     * Ignores zoom. Example: latitudes 0.006 degrees apart differ by 6000 micro-degrees, which is
     * above 5000, so the locations count as far.
     */
    public boolean isFarFrom(ZoomedLocation zoomedLocation) {
        // 0.005 degrees is 5000 micro-degrees. Far when either longitude or latitude differs by
        // more than that.
        return Math.abs(getLocation().getLngInMicroDegrees() - zoomedLocation.getLocation().getLngInMicroDegrees()) > 0.005 * 1000 * 1000
                || Math.abs(getLocation().getLatInMicroDegrees() - zoomedLocation.getLocation().getLatInMicroDegrees()) > 0.005 * 1000 * 1000;

    }

    public Geolocation getLocation() {
        return location;
    }

    public float getZoom() {
        return zoom;
    }

    @Override
    public boolean equals(Object object) {
        return object != null && object instanceof ZoomedLocation && isSameAs((ZoomedLocation) object);
    }

    @Override
    public int hashCode() {
        // Adds the zoom to the location's hash and truncates the sum to int.
        return (int) (location.hashCode() + zoom);
    }

    public boolean isSameAs(ZoomedLocation geolocation) {
        // Zoom is compared as an exact float, with no tolerance.
        return geolocation.getZoom() == zoom && geolocation.getLocation().equals(location);
    }
}
