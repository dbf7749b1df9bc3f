/*
 * Adds the Google map to the card lookup. attach asks the map fragment for its map asynchronously.
 * Once the map arrives, the callback stores it, applies the viewport settings and installs the
 * camera and marker listeners.
 */
package com.norbevia.android.modules.search.result.view.map;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.norbevia.android.modules.search.result.presenter.map.nativemap.fragment.NativeSearchResultMapFragment;
import com.norbevia.android.modules.search.result.presenter.map.nativemap.marker.MapViewportHelper;
import com.norbevia.android.modules.search.result.presenter.map.nativemap.presenter.CameraChangePresenter;
import com.norbevia.android.modules.search.result.presenter.map.nativemap.presenter.MarkerClickPresenter;

/**
 * The card views of the Google map result screen. It holds the map once it is ready and wires its
 * camera and marker listeners.
 */
public class SearchResultMapPresenter extends MapCardLayouts {

    private final SupportMapFragment mapFragment;
    private GoogleMap map;

    public SearchResultMapPresenter(View root, SupportMapFragment mapFragment) {
        super(root);
        this.mapFragment = mapFragment;
    }

    /**
     * The callback runs later, when the map is ready, not inside attach. Until then getMap returns
     * null and no listeners are set.
     */
    public void attach(final NativeSearchResultMapFragment fragment, final MapViewportHelper viewportHelper) {
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                viewportHelper.configureMap(googleMap);
                googleMap.setOnCameraChangeListener(new CameraChangePresenter(fragment, googleMap));
                // The marker click presenter receives this object, so it can reach the card views
                // through the inherited getters.
                googleMap.setOnMarkerClickListener(new MarkerClickPresenter(SearchResultMapPresenter.this,
                        fragment.getMapController(), googleMap));
            }
        });
    }

    /**
     * Null until the map-ready callback of attach has run.
     */
    public GoogleMap getMap() {
        return map;
    }
}
