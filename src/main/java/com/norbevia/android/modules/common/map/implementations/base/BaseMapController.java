/*
 * Shared base for map back ends: it keeps the MapView and converts between integer zoom levels and
 * a back end's float scale. A subclass first calls calibrateScale with its scale range, which sets
 * the size of one zoom step. It then calls applyViewport, which packs center, corners and the
 * derived zoom into a MapViewport and hands it to the view. setView must run before applyViewport,
 * or the view is null.
 */
package com.norbevia.android.modules.common.map.implementations.base;

import com.norbevia.android.modules.common.map.controller.MapController;
import com.norbevia.android.modules.common.map.listeners.MapView;
import com.norbevia.android.modules.common.map.model.MapViewport;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;

public abstract class BaseMapController implements MapController {

    private MapView view;
    private float scale;

    @Override
    public void setView(MapView mapView) {
        this.view = mapView;
    }

    protected void applyViewport(Geolocation center, Geolocation bottomLeft, Geolocation topRight, float newScale) {

        MapViewport viewport = new MapViewport();
        viewport.setBottomLeft(bottomLeft);
        viewport.setTopRight(topRight);
        viewport.setCenter(center);
        viewport.setZoomLevel(scaleToZoom(newScale));

        view.setViewport(viewport);
    }

    /**
     * Linear in the step size: after calibrateScale(0, 40) each step is 2, so zoom 3 maps to scale
     * 6.
     */
    protected float zoomToScale(int zoom) {
        return scale * zoom;
    }

    /**
     * The parameter hides the field, so this.scale is the step size; the int cast truncates, so
     * scale 7 with step 2 gives zoom 3, not 3.5. Before calibrateScale the step is 0 and the
     * division gives a meaningless result.
     */
    protected int scaleToZoom(float scale) {
        return (int) (scale / this.scale);
    }

    /**
     * Sets the scale of one zoom step to a twentieth of the given scale range.
     */
    protected void calibrateScale(float minScale, float maxScale) {
        this.scale = (maxScale - minScale) / 20.0F;
    }

    protected MapView getView() {
        return view;
    }
}
