package com.norbevia.android.modules.web.embeddedmap.model;

import android.graphics.Point;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;

/**
 * What the embedded map page's setup script receives as JSON: the centre and zoom to start with,
 * the language of the map labels, the maps API address and the display size.
 */
public class MapInitData {

    private final Geolocation mapCenter;
    private final int zoomLevel;
    private final String language;
    private final String googleApisUrl;
    private final Point sizeOfDisplay;

    public MapInitData(Geolocation mapCenter, int zoomLevel, String language, String googleApisUrl, Point sizeOfDisplay) {
        this.mapCenter = mapCenter;
        this.zoomLevel = zoomLevel;
        this.language = language;
        this.googleApisUrl = googleApisUrl;
        this.sizeOfDisplay = sizeOfDisplay;
    }

    public Geolocation getMapCenter() {
        return mapCenter;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public String getLanguage() {
        return language;
    }

    public String getGoogleApisUrl() {
        return googleApisUrl;
    }

    public Point getSizeOfDisplay() {
        return sizeOfDisplay;
    }
}
