/*
 * Drawing hooks the map fragment calls: showHotels after results load, moveCamera when results
 * carry coordinates, and updateLocation on a device fix.
 */
package com.norbevia.android.modules.search.result.presenter.map.common.view;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.search.model.Hotel;

import java.util.List;

public interface MapCallback {

    void showHotels(List<Hotel> hotels);

    void moveCamera(Geolocation geolocation);

    void updateLocation(Geolocation geolocation);

}
