/*
 * Camera state read from the map view; the fragment requests results for getBounds and skips that
 * when the bounds are null.
 */
package com.norbevia.android.modules.search.result.presenter.map.common.view;

import android.util.Pair;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;

public interface MapState {

    float getZoom();

    Geolocation getCenter();

    Pair<Geolocation, Geolocation> getBounds();

}
