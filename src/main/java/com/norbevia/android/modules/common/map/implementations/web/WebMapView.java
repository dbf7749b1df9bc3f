/*
 * Drives a map rendered in a JSMapView added to the activity's layout. Marker options are strings
 * from the injected factory, and each marker is also recorded in a WebMapBridge, which is given
 * the view as its listener. setZoomLevel builds the mapView, so it must be called before any other
 * map method.
 */
package com.norbevia.android.modules.common.map.implementations.web;

import android.view.ViewGroup;

import com.norbevia.android.modules.common.map.contracts.MarkerType;
import com.norbevia.android.modules.common.map.contracts.MarkerTypeFactory;
import com.norbevia.android.modules.common.map.implementations.base.BaseMapController;
import com.norbevia.android.modules.common.map.implementations.web.bridge.WebMapBridge;
import com.norbevia.android.modules.common.map.implementations.web.view.JSMapView;
import com.norbevia.android.modules.common.map.listeners.MapView;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

public class WebMapView extends BaseMapController {

    private final HcomBaseActivity activity;
    private final MarkerTypeFactory<String> markerOptionsFactory;
    private final WebMapBridge bridge;

    /**
     * Null until setZoomLevel creates it.
     */
    private JSMapView mapView;

    public WebMapView(HcomBaseActivity activity, MarkerTypeFactory<String> markerOptionsFactory, WebMapBridge bridge) {
        this.activity = activity;
        this.markerOptionsFactory = markerOptionsFactory;
        this.bridge = bridge;
    }

    /**
     * Builds the view and wires it to the bridge before it is attached. findViewById returns null
     * for an id that isn't in the layout, and addView would then throw.
     */
    @Override
    public void setZoomLevel(int containerId) {
        mapView = new JSMapView(activity);
        mapView.setupView(bridge);

        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        container.addView(mapView);

        configureZoom();
    }

    @Override
    public void addMarker(MarkerType markerType, String markerId, Geolocation location) {
        // Markers are always created unselected here.
        String options = markerOptionsFactory.create(markerType, false);

        mapView.addMarker(markerId, options, location);
        // The id and type go to the bridge after the marker is sent to the view.
        bridge.addMarker(markerId, markerType);
    }

    @Override
    public void clear() {
        // Clears both the drawn map and the bridge's marker records.
        mapView.clearMap();
        bridge.clearMarkers();
    }

    @Override
    public void setViewport(Geolocation sw, Geolocation ne) {
        mapView.setBounds(sw, ne);
    }

    @Override
    public void setCenterAndZoom(Geolocation center, int zoom) {
        mapView.centerAndZoom(center, zoom);
    }

    /**
     * The view is stored in the base class and also handed to the bridge as its map listener.
     */
    @Override
    public void setView(MapView mapView) {
        super.setView(mapView);
        bridge.setMapListener(mapView);
    }

    /**
     * Uses a fixed zoom range of 1 to 20. The Google implementation reads its range from the map
     * instead.
     */
    private void configureZoom() {
        calibrateScale(1f, 20f);
    }

}
