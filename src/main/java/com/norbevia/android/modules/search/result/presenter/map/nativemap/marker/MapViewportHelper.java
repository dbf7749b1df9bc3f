/*
 * Positions the search-result map camera and rebuilds the hotel marker registry held by the
 * MarkerManager singleton. updateMarkers sets the UI options and padding first. It then either
 * restores a camera saved in MapStateStore or fits the camera to the hotels' coordinates, and only
 * then attaches the camera listener. refreshMarkers replaces the registry with the old and new
 * hotels and leaves the drawing to MarkerManager.refreshMarkers.
 */
package com.norbevia.android.modules.search.result.presenter.map.nativemap.marker;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.presenter.map.common.card.SearchResultMapCardPresenter;
import com.norbevia.android.modules.search.result.presenter.map.common.state.MapStateStore;
import com.norbevia.android.modules.search.result.presenter.map.common.model.HotelMapItem;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

/**
 * Helper class responsible for moving the map camera to fit all pins.
 */
public final class MapViewportHelper {

    /**
     * Touches no markers: it only sets the UI options and moves the camera. configureMap runs
     * first so the bottom padding is already set when the camera is fitted.
     */
    public void updateMarkers(GoogleMap map, List<Hotel> hotels, final GoogleMap.OnCameraChangeListener cameraChangeListener) {
        configureMap(map);
        moveCameraToFit(map, hotels, cameraChangeListener);
    }

    public void refreshMarkers(GoogleMap map, List<? extends Hotel> newHotels, List<Hotel> oldHotels,
            SearchResultMapCardPresenter presenter) {
        // When newHotels is empty, the registry and the drawn markers stay as they are.
        if (ValueChecks.isNotEmptyCollection(newHotels)) {
            // Drops both the drawn markers and the registered items, so hasMarkerFor below only
            // sees items added in this call; a hotel repeated in oldHotels is registered once.
            MarkerManager.getInstance().clearMarkers(map, true);
            for (Hotel hotel : oldHotels) { // add old as hidden
                if (!MarkerManager.getInstance().hasMarkerFor(hotel)) {
                    HotelMapItem mapItem = new HotelMapItem(hotel);
                    // Old hotels missing from the new list get the flag true, which MarkerManager
                    // treats as not displayed and not drawn; old hotels also in the new list get
                    // false.
                    mapItem.setVisible(!newHotels.contains(hotel));
                    // Passing false only registers the item; nothing is drawn here.
                    MarkerManager.getInstance().addMarker(map, mapItem, false);
                }
            }
            for (Hotel hotel : newHotels) { // put new on map
                // Skips hotels without both coordinates, and new hotels already registered from
                // the old list, which keep their false flag.
                if (hotel.getLat() != null && hotel.getLon() != null
                        && !MarkerManager.getInstance().hasMarkerFor(hotel)) {
                    MarkerManager.getInstance().addMarker(map, new HotelMapItem(hotel), false);
                }
            }
            // Draws everything registered, on a later pass of the handler posted inside
            // refreshMarkers.
            MarkerManager.getInstance().refreshMarkers(map, presenter);
        }
    }

    private void moveCameraToFit(GoogleMap map, List<Hotel> hotels, GoogleMap.OnCameraChangeListener cameraChangeListener) {
        CameraUpdate cameraUpdate;
        // A saved state is used once and cleared right after, so the next call fits the hotels
        // instead.
        if (MapStateStore.getInstance().hasMapState()) {
            Geolocation center = MapStateStore.getInstance().getCenter();
            LatLng latLng = new LatLng(center.getLat(), center.getLng());
            cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(latLng, MapStateStore.getInstance().getZoom(), 0.0F, 0.0F));
            MapStateStore.getInstance().clearMapState();
        } else {
            cameraUpdate = buildBounds(hotels);
        }
        map.moveCamera(cameraUpdate);
        map.setOnCameraChangeListener(cameraChangeListener);
    }

    private CameraUpdate buildBounds(List<? extends Hotel> hotels) {
        // Used when the list is empty or no hotel has both coordinates: zooms in one level from
        // the current camera.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomIn();
        if (ValueChecks.isNotEmptyCollection(hotels)) {
            LatLngBounds bounds;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            boolean hasPoint = false;
            for (Hotel item : hotels) {
                if (item.getLat() != null && item.getLon() != null) {
                    LatLng latLng = new LatLng(item.getLat(), item.getLon());
                    builder.include(latLng);
                    hasPoint = true;
                }
            }
            // Pixels kept between the outermost hotels and the map edge; e.g. hotels at (48.1,
            // 11.5) and (48.2, 11.6) give the box from (48.1, 11.5) to (48.2, 11.6), inset by 50
            // px.
            int padding = 50;
            if (hasPoint) {
                bounds = builder.build();
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            }
        }
        return cameraUpdate;
    }

    public void configureMap(GoogleMap map) {
        Context context = HotelsAndroidApplication.getAppContext();
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        if (!DeviceUtils.isTabletUi(context)) {
            // leave room at the bottom of the map on phone layouts
            map.setPadding(0, 0, 0, DeviceUtils.dpToPx(context, 56));
        }
    }
}
