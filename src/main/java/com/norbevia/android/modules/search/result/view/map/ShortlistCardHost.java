package com.norbevia.android.modules.search.result.view.map;

import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.web.embeddedmap.presenter.EmbeddedMapView;
import com.norbevia.android.modules.common.widget.MapLoadedCallback;
import com.norbevia.android.modules.common.widget.MapWebView;

/**
 * The card views of the web based result map, with the web view that draws the map.
 */
public class ShortlistCardHost extends MapCardLayouts {

    private final MapWebView mapView;

    public ShortlistCardHost(View root) {
        super(root);
        this.mapView = (MapWebView) root.findViewById(R.id.ser_res_p_map_web_view);
    }

    public MapWebView getMapView() {
        return mapView;
    }

    public EmbeddedMapView getEmbeddedMap() {
        return mapView;
    }

    public void setMapLoadedCallback(MapLoadedCallback callback) {
        mapView.setMapLoadedCallback(callback);
    }
}
