package com.norbevia.android.modules.common.map.implementations.googlemaps;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.a_2;
import com.google.android.gms.maps.b_2;
import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.e_2;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norbevia.android.modules.common.map.contracts.MarkerType;
import com.norbevia.android.modules.common.map.contracts.MarkerTypeFactory;
import com.norbevia.android.modules.common.map.implementations.base.BaseMapController;
import com.norbevia.android.modules.common.map.implementations.googlemaps.markers.MarkerRegistry;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.util.ValueChecks;

/**
 * Every method that uses map requires bindMap() to have run first; until then map is null.
 */
public class GoogleMapView extends BaseMapController implements c_2.a_2, c_2.b_2, c_2.c_3 {

    private final FragmentManager fragmentManager;
    private final MarkerTypeFactory<MarkerOptions> markerFactory;
    private final MarkerRegistry markers;

    private String selectedMarkerId;
    private c_2 map;

    public GoogleMapView(FragmentManager fragmentManager, MarkerTypeFactory<MarkerOptions> markerFactory, MarkerRegistry markerRegistry) {
        this.fragmentManager = fragmentManager;
        this.markerFactory = markerFactory;
        this.markers = markerRegistry;
    }

    @Override
    public void a(CameraPosition cameraPosition) {
        double lat = cameraPosition.a.a;
        double lng = cameraPosition.a.b;
        Geolocation center = new Geolocation(lat, lng);

        LatLngBounds bounds = map.f().a().e;

        Geolocation sw = new Geolocation(bounds.a.a, bounds.a.b);
        Geolocation ne = new Geolocation(bounds.b.a, bounds.b.b);

        applyViewport(center, sw, ne, cameraPosition.b);
    }

    @Override
    public void setZoomLevel(int containerId) {
        // The container's current content is replaced. bindMap runs from the callback registered
        // on the fragment, not from this method.
        SupportMapFragment fragment = SupportMapFragment.a();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commit();
        fragment.a(new e_2() {
            @Override
            public void a(c_2 googleMap) {
                GoogleMapView.this.bindMap(googleMap);
            }
        });
    }

    private void bindMap(c_2 googleMap) {
        this.map = googleMap;
        // map is assigned before the listeners are registered, because their handlers read it.
        calibrateScale(this.map.c(), this.map.b());

        this.map.a((c_2.a_2) this);
        this.map.a((c_2.b_2) this);
        this.map.a((c_2.c_3) this);

        // Called only once the map is bound, so the view is told the map is usable only after
        // that.
        getView().clear();
    }

    @Override
    public void a(LatLng latLng) {
        deselectMarker();
        getView().refresh();
    }

    @Override
    public boolean a(com.google.android.gms.maps.model.c_2 marker) {
        // Restores the previous selection before selectedMarkerId is overwritten; otherwise two
        // markers could stay highlighted.
        deselectMarker();
        selectedMarkerId = marker.c();

        MarkerType markerType = markers.getType(selectedMarkerId);
        marker.a(markerFactory.create(markerType, true).f());
        getView().removeMarker(selectedMarkerId);
        return false;
    }

    @Override
    public void addMarker(MarkerType markerType, String markerId, Geolocation geolocation) {
        // Drops any marker with the same id first. register() would otherwise overwrite the entry
        // and leave the old map marker untracked.
        removeMarker(markerId);
        MarkerOptions options = markerFactory.create(markerType, false);
        options.a(new LatLng(geolocation.getLat(), geolocation.getLng()));

        com.google.android.gms.maps.model.c_2 googleMapMarker = map.a(options);
        googleMapMarker.a(markerId);

        markers.register(markerId, markerType, googleMapMarker);
    }

    public void removeMarker(String markerId) {
        if (markers.contains(markerId)) {
            markers.getMarker(markerId).a();
            markers.unregister(markerId);
        }
    }

    @Override
    public void clear() {
        map.d();

        markers.reset();
        // After a reset, deselectMarker() finds nothing to restore.
        selectedMarkerId = null;
    }

    @Override
    public void setViewport(Geolocation sw, Geolocation ne) {
        a_2 camera = b_2.a(
                new LatLngBounds(
                        new LatLng(sw.getLat(), sw.getLng()),
                        new LatLng(ne.getLat(), ne.getLng())
                ),
                0
        );
        map.a(camera);
    }

    @Override
    public void setCenterAndZoom(Geolocation center, int zoom) {
        a_2 centerCamera = b_2.a(new LatLng(center.getLat(), center.getLng()));
        // Center and zoom go through separate updates; the zoom level is first converted by
        // zoomToScale.
        a_2 zoomCamera = b_2.a(zoomToScale(zoom));

        map.a(centerCamera);
        map.b(zoomCamera);
    }

    private void deselectMarker() {
        // removeMarker() does not clear selectedMarkerId, so the selected id may no longer be
        // registered; contains() guards that case.
        if (ValueChecks.isNotBlankText(selectedMarkerId) && markers.contains(selectedMarkerId)) {
            com.google.android.gms.maps.model.c_2 prevMarker = markers.getMarker(selectedMarkerId);
            MarkerType oldType = markers.getType(selectedMarkerId);
            prevMarker.a(markerFactory.create(oldType, false).f());
        }
    }

}
