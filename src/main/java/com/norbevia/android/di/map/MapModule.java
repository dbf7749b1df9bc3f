/*
 * Builds the map implementation for an activity. The selector's verdict picks a native Google map,
 * a logging map, or, for any other provider value, a web map backed by a bridge. The selector
 * arrives through a provider, and createMapTypeSelector makes a new one per call.
 */
package com.norbevia.android.di.map;

import android.os.Handler;
import android.os.Looper;

import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.modules.common.map.controller.MapController;
import com.norbevia.android.modules.common.map.controller.MapProvider;
import com.norbevia.android.modules.common.map.controller.MapProviderSelector;
import com.norbevia.android.modules.common.map.implementations.googlemaps.GoogleMapView;
import com.norbevia.android.modules.common.map.implementations.googlemaps.markers.MarkerOptionsFactory;
import com.norbevia.android.modules.common.map.implementations.googlemaps.markers.MarkerRegistry;
import com.norbevia.android.modules.common.map.implementations.logging.LoggingMap;
import com.norbevia.android.modules.common.map.implementations.web.WebMapView;
import com.norbevia.android.modules.common.map.implementations.web.bridge.WebMapBridge;
import com.norbevia.android.modules.common.map.implementations.web.icons.MarkerIconResolver;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

import java.util.HashMap;

public class MapModule {
    public MapController createMap(final HcomBaseActivity hcomBaseActivity, final MapProviderSelector mapType) {
        MapController controller;

        // The selector gets the activity, so the choice can depend on it; a null result would make
        // the enum switch below throw a NullPointerException.
        MapProvider mapProvider = mapType.select(hcomBaseActivity);
        switch (mapProvider) {
            case GOOGLE_NATIVE:
                controller =
                        new GoogleMapView(hcomBaseActivity.getSupportFragmentManager(), new MarkerOptionsFactory(), new MarkerRegistry());
                break;
            case LOGGER:
                controller = new LoggingMap();
                break;
            // This branch covers every provider other than the two cases above, so a new enum
            // constant falls through to the web map unless it gets its own case.
            default:
                // The bridge and the view each get their own MarkerIconResolver instance; the
                // bridge also gets a Handler bound to the main looper and starts with an empty
                // HashMap.
                WebMapBridge bridge = new WebMapBridge(new JacksonAdapter(),
                        new Handler(Looper.getMainLooper()),
                        new MarkerIconResolver(),
                        new HashMap<>());
                controller = new WebMapView(hcomBaseActivity, new MarkerIconResolver(), bridge);
        }
        return controller;
    }

    /**
     * Returns a new selector on each call; nothing is cached here.
     */
    public MapProviderSelector createMapTypeSelector() {
        return new MapProviderSelector();
    }
}
