/*
 * Declares what a map view offers its presenter: fitting bounds, selecting a hotel pin, drawing or
 * clearing pins from a JSON array string, running script, loading a page, and reading or setting
 * center and zoom.
 */
package com.norbevia.android.modules.web.embeddedmap.presenter;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;

public interface EmbeddedMapView {
    void setBounds(Geolocation ne, Geolocation sw);

    void selectHotel(long hotelId, boolean center, boolean openPopup);

    void renderPins(String jsonPinsArray);

    void evaluateScript(String script);

    Geolocation getMapCenter();

    void setMapCenter(Geolocation mapCenter);

    int getZoomLevel();

    void setZoomLevel(int zoomLevel);

    void zoomTo(int zoomLevel);

    void setNeBound(Geolocation neBound);

    void setSwBound(Geolocation swBound);

    void clearPins();

    void loadUrl(String url);

    void centerOn(Geolocation center);
}
