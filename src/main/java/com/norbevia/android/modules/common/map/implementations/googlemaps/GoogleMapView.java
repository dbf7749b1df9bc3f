/*
 * Puts a Google map inside a support fragment and passes its camera, map-click and marker-click
 * events on to the base controller and its view. The map arrives asynchronously after
 * setZoomLevel, so bindMap must run before addMarker, clear, setViewport or setCenterAndZoom,
 * which all use the map field. Markers carry their id as a tag, and MarkerRegistry maps that id
 * back to the marker and its type. The selected marker's id is kept here so its icon can go back
 * to the unselected version when another marker or the map is clicked.
 */
package com.norbevia.android.modules.common.map.implementations.googlemaps;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norbevia.android.modules.common.map.contracts.MarkerType;
import com.norbevia.android.modules.common.map.contracts.MarkerTypeFactory;
import com.norbevia.android.modules.common.map.implementations.base.BaseMapController;
import com.norbevia.android.modules.common.map.implementations.googlemaps.markers.MarkerRegistry;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.util.ValueChecks;

public class GoogleMapView extends BaseMapController implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

    private final FragmentManager fragmentManager;
    private final MarkerTypeFactory<MarkerOptions> markerFactory;
    private final MarkerRegistry markers;

    /**
     * Id of the last clicked marker, read from its tag; set to null by clear.
     */
    private String selectedMarkerId;
    /**
     * Null until the fragment's onMapReady callback runs bindMap.
     */
    private GoogleMap map;

    public GoogleMapView(FragmentManager fragmentManager, MarkerTypeFactory<MarkerOptions> markerFactory, MarkerRegistry markerRegistry) {
        this.fragmentManager = fragmentManager;
        this.markerFactory = markerFactory;
        this.markers = markerRegistry;
    }

    /**
     * Registered only in bindMap, so the map is set whenever this runs. Sends the camera target as
     * the center, the visible region's south-west and north-east corners, and the raw zoom to
     * applyViewport.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        double lat = cameraPosition.target.latitude;
        double lng = cameraPosition.target.longitude;
        Geolocation center = new Geolocation(lat, lng);

        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;

        Geolocation sw = new Geolocation(bounds.southwest.latitude, bounds.southwest.longitude);
        Geolocation ne = new Geolocation(bounds.northeast.latitude, bounds.northeast.longitude);

        applyViewport(center, sw, ne, cameraPosition.zoom);
    }

    /**
     * Replaces whatever is in the given container with a new map fragment and commits. The map
     * object comes later, through getMapAsync.
     */
    @Override
    public void setZoomLevel(int containerId) {
        SupportMapFragment fragment = SupportMapFragment.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commit();
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                GoogleMapView.this.bindMap(googleMap);
            }
        });
    }

    /**
     * Passes the map's own minimum and maximum zoom levels to calibrateScale before any zoom is
     * converted. Only then does it register this object for events and tell the view with clear()
     * that the map is ready.
     */
    private void bindMap(GoogleMap googleMap) {
        this.map = googleMap;
        calibrateScale(this.map.getMinZoomLevel(), this.map.getMaxZoomLevel());

        this.map.setOnCameraChangeListener(this);
        this.map.setOnMapClickListener(this);
        this.map.setOnMarkerClickListener(this);

        getView().clear();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        deselectMarker();
        getView().refresh();
    }

    /**
     * Restores the previous selection's icon first, then gives the clicked marker the selected
     * icon of its registered type. Returning false keeps the Google Maps default click behaviour:
     * the camera centres on the marker and its info window opens.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        deselectMarker();
        selectedMarkerId = (String) marker.getTag();

        MarkerType markerType = markers.getType(selectedMarkerId);
        marker.setIcon(markerFactory.create(markerType, true).getIcon());
        getView().removeMarker(selectedMarkerId);
        return false;
    }

    @Override
    public void addMarker(MarkerType markerType, String markerId, Geolocation geolocation) {
        // Any marker already registered under this id is removed from the map first, so each id
        // keeps at most one marker.
        removeMarker(markerId);
        MarkerOptions options = markerFactory.create(markerType, false);
        options.position(new LatLng(geolocation.getLat(), geolocation.getLng()));

        Marker googleMapMarker = map.addMarker(options);
        // The tag is how onMarkerClick maps a clicked marker back to its id.
        googleMapMarker.setTag(markerId);

        markers.register(markerId, markerType, googleMapMarker);
    }

    /**
     * Does nothing for an id that isn't registered.
     */
    public void removeMarker(String markerId) {
        if (markers.contains(markerId)) {
            markers.getMarker(markerId).remove();
            markers.unregister(markerId);
        }
    }

    @Override
    public void clear() {
        // Removes every marker from the map. The registry and selection are reset as well, so
        // lookups don't return markers that are gone.
        map.clear();

        markers.reset();
        selectedMarkerId = null;
    }

    @Override
    public void setViewport(Geolocation sw, Geolocation ne) {
        // Zero padding, so the given corners are fitted to the map's edges.
        CameraUpdate camera = CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds(
                        new LatLng(sw.getLat(), sw.getLng()),
                        new LatLng(ne.getLat(), ne.getLng())
                ),
                0
        );
        map.moveCamera(camera);
    }

    @Override
    public void setCenterAndZoom(Geolocation center, int zoom) {
        CameraUpdate centerCamera = CameraUpdateFactory.newLatLng(new LatLng(center.getLat(), center.getLng()));
        CameraUpdate zoomCamera = CameraUpdateFactory.zoomTo(zoomToScale(zoom));

        // The center is applied at once. The zoom, converted through zoomToScale, is then
        // animated.
        map.moveCamera(centerCamera);
        map.animateCamera(zoomCamera);
    }

    private void deselectMarker() {
        // Skipped when nothing is selected, or when the selected marker has since been removed or
        // cleared.
        if (ValueChecks.isNotBlankText(selectedMarkerId) && markers.contains(selectedMarkerId)) {
            Marker prevMarker = markers.getMarker(selectedMarkerId);
            MarkerType oldType = markers.getType(selectedMarkerId);
            prevMarker.setIcon(markerFactory.create(oldType, false).getIcon());
        }
    }

}
