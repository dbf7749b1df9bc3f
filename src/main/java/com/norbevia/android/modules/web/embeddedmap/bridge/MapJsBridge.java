/*
 * Receives map events from page script in a WebView and forwards zoom and visible bounds to the
 * EmbeddedMapView it was given. Only the @JavascriptInterface methods are callable from script.
 * Those calls arrive on a WebView background thread, not the main thread.
 */
package com.norbevia.android.modules.web.embeddedmap.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.web.embeddedmap.presenter.EmbeddedMapView;

import java.util.List;

public class MapJsBridge implements MapBridge {
    private Activity activity;

    private EmbeddedMapView presenter;

    public MapJsBridge(Activity activity, EmbeddedMapView presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public void addMarkers(List pinList) {
    }

    public Activity getActivity() {
        return activity;
    }

    @JavascriptInterface
    public void setupMarkers() {
    }

    public EmbeddedMapView getMap() {
        return presenter;
    }

    @JavascriptInterface
    public void onZoomChanged(int zoomLevel) {
        presenter.setZoomLevel(zoomLevel);
    }

    /**
     * The arguments arrive as minimum longitude, minimum latitude, maximum longitude, maximum
     * latitude. The maxima form the north-east corner and the minima the south-west corner, and
     * the center is the midpoint. For example, longitudes 10 to 12 and latitudes 50 to 52 give a
     * center of (11, 51).
     */
    @JavascriptInterface
    public void onMapMoved(double minlon, double minLat, double maxlon, double maxLat) {
        presenter.setNeBound(new Geolocation(maxlon, maxLat));
        presenter.setSwBound(new Geolocation(minlon, minLat));

        presenter.setMapCenter(new Geolocation((minlon + maxlon) / 2, (minLat + maxLat) / 2));
    }

    @JavascriptInterface
    public void onHotelMarkerClick(String hotelIds) {
    }

    @JavascriptInterface
    public void onMapClick() {
    }
}
