/*
 * Handles taps on native map markers. A tap on a hotel marker sets the hotel, moves the camera so
 * the hotel sits shifted by the card offset, and selects and redraws markers through
 * MarkerManager. Every tap is consumed, including taps on non-hotel markers.
 */
package com.norbevia.android.modules.search.result.presenter.map.nativemap.presenter;

import android.graphics.Point;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.norbevia.android.modules.search.result.view.map.SearchResultMapPresenter;
import com.norbevia.android.modules.search.result.presenter.map.common.card.SearchResultMapCardPresenter;
import com.norbevia.android.modules.search.result.presenter.map.common.controller.BaseMarkerPresenter;
import com.norbevia.android.modules.search.result.presenter.map.common.model.HotelMapItem;
import com.norbevia.android.modules.search.result.presenter.map.common.model.MapItem;
import com.norbevia.android.modules.search.result.presenter.map.nativemap.marker.MarkerManager;

/**
 * Presenter handling marker clicks
 */
public class MarkerClickPresenter extends BaseMarkerPresenter<Marker>
        implements GoogleMap.OnMarkerClickListener {

    private final GoogleMap map;

    public MarkerClickPresenter(SearchResultMapPresenter parent,
            SearchResultMapCardPresenter mapCardPresenter, GoogleMap map) {
        super(parent, mapCardPresenter);
        this.map = map;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        MapItem item = MarkerManager.getInstance().getItemForMarker(marker);
        if (item instanceof HotelMapItem) {
            // The flag is set before the camera move so that the move made by selectMarker does
            // not refresh markers. Non-hotel items move no camera, so they leave it unset.
            CameraChangePresenter.setIgnoreCameraChange(true);
            setHotel(((HotelMapItem) item).getHotel());
            bindItem(marker);
        }
        // Returning true consumes the tap, so the map's default of centring the marker and opening
        // its info window does not run.
        return true;
    }

    @Override
    protected void bindData(Marker marker) {
        initView();
        MarkerManager.getInstance().selectAndRefresh(map, marker, getMapController());
    }

    @Override
    protected void initView() {
        // Keeps the current zoom and only shifts the centre.
        CameraUpdate position = CameraUpdateFactory.newLatLngZoom(getOffsetLatLng(map), map.getCameraPosition().zoom);
        map.moveCamera(position);
    }

    private LatLng getOffsetLatLng(GoogleMap map) {
        // Uses the current camera's projection, so the offset is measured in screen pixels at the
        // current zoom.
        Point hotelPoint = map.getProjection().toScreenLocation(new LatLng(getHotel().getLat(), getHotel().getLon()));
        Point offset = getMapController().getCardOffset();
        // Centring on the shifted point moves the hotel the opposite way: e.g. an offset of (0,
        // 100) puts the camera centre 100 px below the hotel, so the hotel shows 100 px above the
        // centre.
        hotelPoint.offset(offset.x, offset.y);
        return this.map.getProjection().fromScreenLocation(hotelPoint);
    }

}
