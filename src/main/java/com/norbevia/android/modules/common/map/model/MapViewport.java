/*
 * Mutable holder for a map's visible area: two corner points, a center and a zoom level, with
 * plain getters and setters and no checks between them.
 */
package com.norbevia.android.modules.common.map.model;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;

public class MapViewport {

    private Geolocation bottomLeft;

    private Geolocation topRight;

    private Geolocation center;

    /**
     * Stays 0 until set.
     */
    private int zoomLevel;

    @Override
    public String toString() {
        // Each null location prints as N/A, so a partly filled viewport still prints; a new
        // instance gives MapViewport{bottomLeft=N/A, topRight=N/A, center=N/A, zoomLevel=0}.
        return "MapViewport{" +
                "bottomLeft=" + ((bottomLeft == null) ? "N/A" : bottomLeft.toString()) +
                ", topRight=" + ((topRight == null) ? "N/A" : topRight.toString()) +
                ", center=" + ((center == null) ? "N/A" : center.toString()) +
                ", zoomLevel=" + zoomLevel +
                '}';
    }

    public Geolocation getBottomLeft() {
        return bottomLeft;
    }

    public void setBottomLeft(Geolocation bottomLeft) {
        this.bottomLeft = bottomLeft;
    }

    public Geolocation getTopRight() {
        return topRight;
    }

    public void setTopRight(Geolocation topRight) {
        this.topRight = topRight;
    }

    public Geolocation getCenter() {
        return center;
    }

    public void setCenter(Geolocation center) {
        this.center = center;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

}
