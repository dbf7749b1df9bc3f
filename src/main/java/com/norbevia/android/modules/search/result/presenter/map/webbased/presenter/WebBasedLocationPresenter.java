/*
 * Handles a found device location for the web-based map. When location use is allowed and a fix is
 * present, it centers the holder's map view on the point, adds a pin there and stops location
 * requests. A null fix creates the location error dialog instead. When location use is not
 * allowed, nothing happens.
 */
package com.norbevia.android.modules.search.result.presenter.map.webbased.presenter;

import android.location.Location;

import com.norbevia.android.modules.common.location.listener.AbstractLocationClickListener;
import com.norbevia.android.modules.common.location.map.EmbeddedMapHelper;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.search.result.view.map.ShortlistCardHost;
import com.norbevia.android.util.LocationUtils;

public class WebBasedLocationPresenter extends AbstractLocationClickListener {

    private final ShortlistCardHost mapHolder;

    public WebBasedLocationPresenter(HcomBaseActivity activity, ShortlistCardHost mapHolder) {
        super(activity);
        this.mapHolder = mapHolder;
    }

    @Override
    public void onLocationFound(final Location location) {
        if (LocationUtils.isLocationUsageAllowed()) {
            if (location != null) {
                final Geolocation latLng = new Geolocation(location.getLatitude(), location.getLongitude());
                EmbeddedMapHelper.centerOnLocation(mapHolder.getMapView(), latLng);
                EmbeddedMapHelper.addPin(mapHolder.getMapView(), latLng);
                // Requests stop only after a successful fix, so a null result does not end them.
                stopLocationRequests();
            } else {
                new DialogFactory().createLocationErrorDialog(getActivity());
            }
        }
    }
}
