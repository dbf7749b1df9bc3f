/*
 * Centers a map fragment on the found location at zoom 17 and marks it, or shows a location error
 * dialog when the location is null.
 */
package com.norbevia.android.modules.common.location.listener;

import android.location.Location;
import android.os.Handler;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.search.result.presenter.map.nativemap.marker.MarkerManager;

public class MapLocationClickListener extends AbstractLocationClickListener {

    private final SupportMapFragment mapFragment;

    public MapLocationClickListener(HcomBaseActivity activity, SupportMapFragment mapFragment) {
        super(activity);
        this.mapFragment = mapFragment;
    }

    @Override
    public void onLocationFound(final Location location) {
        if (location != null) {

            // The camera move waits for the map to be ready, because the GoogleMap is only
            // delivered through this callback.
            mapFragment.getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                    // The location marker is added 1000 ms after the camera move, through a
                    // Handler created on the thread that runs onMapReady.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MarkerManager.getInstance().showLocationMarker(googleMap, latLng);
                        }
                    }, 1000);
                }
            });
        } else {
            new DialogFactory().createLocationErrorDialog(getActivity());
        }
    }
}
