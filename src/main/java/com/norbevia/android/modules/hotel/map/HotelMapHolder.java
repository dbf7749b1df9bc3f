/*
 * Looks up the map web view once at construction, so every later getMapWebView call returns that
 * same instance, or null if the id wasn't found.
 */
package com.norbevia.android.modules.hotel.map;

import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.MapWebView;

public class HotelMapHolder {

    private final MapWebView mapWebView;

    public HotelMapHolder(View propertyView) {
        this.mapWebView = (MapWebView) propertyView.findViewById(R.id.hot_map_m_map_webview);
    }

    public MapWebView getMapWebView() {
        return mapWebView;
    }
}
