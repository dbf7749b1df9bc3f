/*
 * Receives the result of a location lookup: either coordinates, or notice that none was available.
 */
package com.norbevia.android.modules.search.result.presenter.controller;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;

public interface GeolocationCallback {

    void onLocationResolved(Geolocation geolocation);

    void onLocationUnavailable();
}
